/*
 * Base64 helpers built on the JDK MIME codec. Decoding skips line breaks and other characters
 * outside the alphabet, and encoding wraps lines.
 */
package cn.torrilin.util;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class Base64Util {
	private final static Logger log = Logger.getLogger(Base64Util.class);
	
	/**
	 * Empty or malformed input yields null after logging. The decoded bytes become text in the
	 * platform default charset.
	 */
	public static String getFromBASE64(String s) {
	    if (StringUtils.isEmpty(s))
	    	return null;
	   
	    Base64.Decoder decoder = Base64.getMimeDecoder();
	    
	    try {
	        byte[] b = decoder.decode(s);
	        return new String(b);
	    } catch (Exception e) {
	    	log.error("base64解码错: " + e.getMessage());
	    	return null;
	    }
	}
	
	public static byte[] decode(String s) {
		if (StringUtils.isEmpty(s))
	    	return null;
	   
	    Base64.Decoder decoder = Base64.getMimeDecoder();
	    
	    try {
	    	return decoder.decode(s);
	    } catch (Exception e) {
	    	log.error("base64解码错: " + e.getMessage());
	    	return null;
	    }
	}
	
	/**
	 * Null in gives null out. Output lines are at most 76 characters, separated by CRLF.
	 */
	public static String encode(byte[] s) {
		if (s == null)
			return null;
		
		return Base64.getMimeEncoder().encodeToString(s);
	}
}
