/*
 * Base class that gives the ad data classes lenient JSON getters. Each getter returns a default
 * instead of throwing when a key is absent or holds an unusable value.
 */
package com.zj.zjdsp.c.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldReader {

	protected boolean readBoolean(JSONObject object, String name) {
		return this.readBoolean(object, name, false);
	}

	protected boolean readBoolean(JSONObject object, String name, boolean defaultValue) {
		try {
			if(object.has(name)) {
				return object.getBoolean(name);
			}
		} catch (JSONException e) {}

		return defaultValue;
	}

	protected String readString(JSONObject object, String name) {
		return this.readString(object, name, null);
	}

	/**
	 * Uses isNull rather than has, so both an absent key and an explicit JSON null yield the
	 * default.
	 */
	protected String readString(JSONObject object, String name, String defaultValue) {
		try {
			if(!object.isNull(name)) {
				return object.getString(name);
			}
		} catch (JSONException e) {}

		return defaultValue;
	}

	/**
	 * Only has is checked, so a present JSON null or non-numeric text makes getInt throw, and the
	 * default is returned. For example, readInt(obj, "valid_duration", 5) returns 5 when the key
	 * is missing.
	 */
	protected int readInt(JSONObject object, String name, int defaultValue) {
		try {
			if(object.has(name)) {
				return object.getInt(name);
			}
		} catch (JSONException e) {}

		return defaultValue;
	}

	/**
	 * Returns null rather than an empty object when the key is missing or is not an object;
	 * AdItemData checks for null before building each nested type.
	 */
	protected JSONObject readJsonObject(JSONObject object, String name) {
		try {
			if(object.has(name)) {
				return object.getJSONObject(name);
			}
		} catch (JSONException e) {}

		return null;
	}

}
