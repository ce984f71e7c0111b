/*
 * Card display data nested in an ad item, read from the card_info JSON object.
 */
package com.zj.zjdsp.c.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo extends JsonFieldReader implements Serializable {
	public String title;
	public String desc;
	public String imageLog;
	public String buttonText;
	public int cardStyle;
	public String titleSize;
	public String titleColor;
	public String descSize;
	public String descColor;

	public CardInfo() {
	}

	/**
	 * title, desc, image_log and button_text are required, since getString throws on the first one
	 * that is missing. The catch swallows that exception, and every later field stays null,
	 * including the optional size and colour keys. Keys are case-sensitive, so "title_Size" here
	 * is a different key from LayoutInfo's "title_size".
	 */
	CardInfo(JSONObject object) {
		try {
			title = object.getString("title");
			desc = object.getString("desc");
			imageLog = object.getString("image_log");
			buttonText = object.getString("button_text");
			titleSize = readString(object, "title_Size");
			titleColor = readString(object, "title_Color");
			descSize = readString(object, "desc_Size");
			descColor = readString(object, "desc_Color");
		} catch (JSONException e) {
		}
	}
}
