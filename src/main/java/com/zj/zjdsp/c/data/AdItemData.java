/*
 * Holds one ad as read from one entry of the ad response. The JSON constructor fills the content
 * fields and builds the nested card, video, click and layout objects. slotId, tradeId, positionId
 * and zjadId are left unset for the parser to stamp. Being Serializable lets the item travel in an
 * Intent.
 */
package com.zj.zjdsp.c.data;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItemData extends JsonFieldReader implements Serializable {
	public String slotId;
	public String tradeId;
	public String positionId;
	public String zjadId;

	public String adItemId;
	public String companyName;
	public String title;
	public String desc;
	public String logo;
	public String image;
	public String imageThumb;
	public int validDuration;
	public boolean areaEnabled;

	public ClickAction clickAction;
	public CardInfo cardInfo;
	public VideoInfo videoInfo;
	public LayoutInfo layout;

	public AdItemData() {}

	/**
	 * A missing string key gives null, a missing valid_duration gives 5, and a missing areaEnable
	 * gives false. Each nested object stays null when its key is absent or is not a JSON object,
	 * so readers must null-check cardInfo, videoInfo, clickAction and layout.
	 */
	AdItemData(JSONObject object) {
		adItemId = readString(object, "ad_item_id");
		companyName = readString(object, "company_name");
		title = readString(object, "title");
		desc = readString(object, "desc");
		logo = readString(object, "logo");
		image = readString(object, "image");
		imageThumb = readString(object, "image_thumb");
		validDuration = readInt(object, "valid_duration", 5);
		areaEnabled = readBoolean(object, "areaEnable");

		JSONObject tmp = readJsonObject(object, "card_info");
		if (tmp!=null) cardInfo = new CardInfo(tmp);

		tmp = readJsonObject(object, "video");
		if (tmp!=null) videoInfo = new VideoInfo(tmp);

		tmp = readJsonObject(object, "click_action");
		if (tmp!=null) clickAction = new ClickAction(tmp);

		tmp = readJsonObject(object, "layout");
		if (tmp!=null) layout = new LayoutInfo(tmp);
	}


}
