/*
 * Reads one key from a properties file on the context class loader's classpath. It logs the
 * problem and returns null when the file is missing or cannot be read, and also returns null when
 * the key is absent.
 */
package cn.torrilin.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertiesConfig {
	private final static Logger log = Logger.getLogger(PropertiesConfig.class);

	/**
	 * 读取classpath下配置文件中key的值，文件或key不存在时返回null
	 */
	public static String readPath(String file, String key) {
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				log.error("配置文件" + file + "不存在");
				return null;
			}
			Properties props = new Properties();
			// Properties.load(InputStream) decodes the bytes as ISO-8859-1, so non-Latin values
			// must be written as unicode escapes.
			props.load(in);
			return props.getProperty(key);
		} catch (IOException e) {
			log.error("读取配置文件" + file + "失败：" + e.getMessage());
			return null;
		}
	}
}
