/*
 * Reads a properties file located relative to the classpath root and returns only its keys.
 */
package cn.torrilin.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class LoadFileUtil {
	private final static Logger log = Logger.getLogger(LoadFileUtil.class);
    
    public static String[] load(String filePath){
    	try {
			// filePath is appended to the root resource path of the context class loader, so
			// callers pass a relative path.
			filePath = Thread.currentThread().getContextClassLoader().getResource("").toURI().getPath() + filePath;
		} catch (URISyntaxException e1) {
			log.error("获取配置文件" + filePath + "信息失败:" + e1.getMessage());
			return null;
		}
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(filePath));
            props.load(in);
            // Keys come out in Properties hash order, not file order, and values are dropped. A
            // missing or unreadable file is logged and gives null.
            String[] records = new String[props.size()];
            int i = 0;
            for (Iterator itr = props.entrySet().iterator(); itr.hasNext();) {
                Map.Entry e = (Map.Entry) itr.next();
                records[i] = e.getKey().toString();
                i++;
            }
            
            return records;
        } catch (IOException e) {
        	log.error("读取配置文件信息失败：" + e.getMessage());
            return null;
        }finally {
            try {
                if (in != null)
                    in.close();
            }catch (IOException e){
                // A failure while closing is rethrown as RemoteCallException with code -14, the
                // same value as ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE.
                throw new RemoteCallException(-14, e.getMessage());
            }
        }
    }

}
