/*
 * Video metadata nested in an ad item, read from the video JSON object.
 */
package com.zj.zjdsp.c.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoInfo extends JsonFieldReader  implements Serializable {
	public String url;
	public String cover;
	public int duration;
	public int fileSize;
	public int validDuration;
	public int skipDuration;

	public VideoInfo() {
	}

	VideoInfo(JSONObject object) {
		url = readString(object, "url");
		cover = readString(object, "cover");
		// Each integer is 0 when its key is absent or unparsable, so a stored 0 cannot be told
		// apart from a missing value.
		duration = readInt(object, "duration", 0);
		fileSize = readInt(object, "file_size", 0);
		validDuration = readInt(object, "valid_duration", 0);
		skipDuration = readInt(object,"skip_duration", 0);
	}

}
