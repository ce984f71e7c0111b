/*
 * Describes what a click on an ad should do, read from the click_action JSON object. type can be
 * compared with TYPE_APP or TYPE_H5.
 */
package com.zj.zjdsp.c.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ClickAction extends JsonFieldReader implements Serializable {
	public static final String TYPE_APP = "App";
	public static final String TYPE_H5 = "H5";

	public String type;
	public String deepLink;
	public String url;
	public String appStore;
	public String page;
	public String downloadUrl;
	public String fileName;
	public String packageName;

	public ClickAction() {
	}

	/**
	 * JSON keys are snake_case; for example "apk_file_name" fills fileName.
	 */
	ClickAction(JSONObject object) {
		// Every field uses readString, so an absent or JSON-null key leaves that field null
		// instead of failing the whole object. Keys differ from field names: schema fills
		// deepLink, universal_link fills url, and apk_url fills downloadUrl.
		type = readString(object, "type");
		deepLink = readString(object, "schema");
		url = readString(object, "universal_link");
		appStore = readString(object, "app_store");
		page = readString(object, "page");
		downloadUrl = readString(object, "apk_url");
		fileName = readString(object, "apk_file_name");
		packageName = readString(object, "package_name");
	}

}
