/*
 * Layout hints for a feed ad, read from the layout JSON object. Each field is the raw string, or
 * null when its key is absent.
 */
package com.zj.zjdsp.c.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LayoutInfo extends JsonFieldReader implements Serializable {
	public String imageSize;
	public String contentEdge;
	public String imageLocation;
	public String titleSize;
	public String titleColor;
	public String descSize;
	public String descColor;

	public LayoutInfo() {
	}

	LayoutInfo(JSONObject object) {
		contentEdge = readString(object, "content_edge");
		// FeedAdRender chooses its layout by comparing imageLocation with Center, Left, Top, Right
		// and Bottom. A null value here makes that rendering fail.
		imageLocation = readString(object, "image_location");
		imageSize = readString(object, "image_size");
		titleSize = readString(object, "title_size");
		titleColor = readString(object, "title_color");
		descSize = readString(object, "desc_size");
		descColor = readString(object, "desc_color");
	}

}
