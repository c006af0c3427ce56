/*
 * Holds string key/value settings and converts a value to the requested type only when a getter is
 * called. The boxed-type getters return null for a missing key and let the parse method's
 * NumberFormatException escape for a malformed value.
 */
package com.taldalia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储参数类, 方便方法定义参数
 */
public class SDKParams {
	/**
	 * put replaces any earlier value for the same key; a null value is stored as given, so
	 * contains reports true while getString returns null.
	 */
	private Map<String, String> configs = new HashMap<String, String>();
	
	public SDKParams() {
		super();
	}

	/**
	 * Copies each entry of map; a null map leaves the parameters empty.
	 */
	public SDKParams(Map<String, String> map) {
		this();
		if (map != null) {
			for (String key : map.keySet()) {
				this.put(key, map.get(key));
			}
		}
	}

	/**
	 * 检查是否存在相应Key的参数
	 */
	public boolean contains(String key) {
		return configs.containsKey(key);
	}
	
	public Boolean getBoolean(String key) {
		String value = getString(key);
		// Only "true", in any letter case, gives true; any other present value gives false.
		return value == null ? null : Boolean.parseBoolean(value);
	}
	
	public Byte getByte(String key) {
		String value = getString(key);
		return value == null ? null : Byte.parseByte(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}
	
	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}
	
	public int getInt(String key) {
		String value = getString(key);
		return value == null ? null : Integer.parseInt(value);
	}
	
	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}
	
	public String getString(String key) {
		if (configs.containsKey(key)) {
			return configs.get(key);
		}
		return null;
	}
	
	public void put(String key, String value) {
		this.configs.put(key, value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Writes one key=value line per entry, in HashMap iteration order, which is not fixed.
		for(String key : configs.keySet()) {
			builder.append(key).append("=").append(configs.get(key)).append("\n");
		}
		return builder.toString();
	}
}
