/*
 * Converts between PDF files on disk and Base64 text or raw bytes.
 */
package cn.torrilin.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfUtils {
	public static String read(String file) throws IOException{//读取PDF,返回base64字串
		FileInputStream fis =null;
		byte[] bytePdf = null;
		BufferedInputStream bis = null;
		
		try{
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			// The buffer is sized from available() and filled by one read. Both streams are closed
			// whether or not the read succeeds.
			int size = fis.available();
			bytePdf = new byte[size];
			bis.read(bytePdf);
		}finally{
			if (bis != null)
				bis.close();
			if (fis != null)
				fis.close();
		}
		return Base64Util.encode(bytePdf);
	}
	public static void create(byte [] pdf,String destPath) throws IOException{//根据传入的字节生成PDF文件
		FileOutputStream fos = null;
		try {
			// Creates or overwrites destPath. A write failure propagates, while a failure on close
			// is only printed.
			fos = new FileOutputStream(destPath);
			fos.write(pdf);
		}finally{
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
