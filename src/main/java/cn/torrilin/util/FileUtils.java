/*
 * Deletes single temporary files and sweeps a folder for stale signing leftovers.
 */
package cn.torrilin.util;

import java.io.File;
import java.util.Date;

public class FileUtils {
	public static void deleteTempFile(String file)
	{
		File tmpPdf = new File(file);
		if (tmpPdf.exists() && tmpPdf.isFile())
			tmpPdf.delete();
	}
	
	/**
	 * Removes only files ending in _tmp.pdf whose modification time is at or before
	 * DateFormatUtil.getDayBefore of now. A missing path or a non-directory is ignored.
	 */
	public static void deleteFailSignedTempFilesBefore(String tempFolder){
		File folder = new File(tempFolder);
		
		if(!folder.exists() || !folder.isDirectory()){
			return;
		}
		
		for(File f : folder.listFiles()){
			if(f.getName().endsWith("_tmp.pdf") && f.lastModified() <= DateFormatUtil.getDayBefore(new Date()).getTime()){
				f.delete();
			}
		}
				
	}
}
