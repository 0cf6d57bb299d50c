package cn.torrilin.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64Util {
	private final static Logger log = Logger.getLogger(Base64Util.class);
	
	public static String getFromBASE64(String s) {
	    if (StringUtils.isEmpty(s))
	    	return null;
	   
	    BASE64Decoder decoder = new BASE64Decoder();
	    
	    try {
	        byte[] b = decoder.decodeBuffer(s);
	        return new String(b);
	    } catch (Exception e) {
	    	log.error("base64解码错: " + e.getMessage());
	    	return null;
	    }
	}
	
	public static byte[] decode(String s) {
		if (StringUtils.isEmpty(s))
	    	return null;
	   
	    BASE64Decoder decoder = new BASE64Decoder();
	    
	    try {
	    	return decoder.decodeBuffer(s);
	    } catch (Exception e) {
	    	log.error("base64解码错: " + e.getMessage());
	    	return null;
	    }
	}
	
	public static String encode(byte[] s) {
		if (s == null)
			return null;
		
		return new BASE64Encoder().encode(s);
	}
}
