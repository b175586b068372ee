/*
 * Loads config.properties from the classpath root lazily on the first lookup, and only once, since
 * the method is synchronized; a read error becomes an unchecked exception.
 */
package com.example.appv03.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// 服务器地址配置, 读取 config.properties
public class PropUtil {
	private static Properties props;

	public static synchronized String getProperty(String key) {
		if (props == null) {
			props = new Properties();
			try {
				InputStream in = PropUtil.class.getResourceAsStream("/config.properties");
				props.load(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return props.getProperty(key);
	}
}
