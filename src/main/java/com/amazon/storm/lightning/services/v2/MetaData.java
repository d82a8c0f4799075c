/*
 * Wraps a string-keyed map of arbitrary values, with getters and setters that work directly on
 * that map.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {
	private Map<String, Object> metaData;
	
	public MetaData() {
		metaData = new ConcurrentHashMap<String, Object>();
	}
	
	/**
	 * The map passed in becomes the backing map itself, so changes made through either reference
	 * are visible to both.
	 */
	public MetaData(Map<String, Object> data) {
		metaData = new ConcurrentHashMap<String, Object>();
		metaData = data;
	}
	
	
	public void setMetaData(Map<String, Object> data) {
		metaData = data;
	}
	
	public Map<String, Object> getMetaData() {
		return metaData;
	}
	public void addMetaData(String key, Object data) {
		// With the default ConcurrentHashMap backing, a null key or value makes put throw
		// NullPointerException.
		metaData.put(key, data);
	}
	public Object getMetaData(String key) {
		return metaData.get(key);
	}
}
