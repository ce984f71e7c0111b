// Stand-in for Pangle's download library (com.ss.android.download.api): the ad behind a download, its id and
// the extra that goes with its app to the installer.
package com.ss.android.download.api.model;

import org.json.JSONObject;

public class AdDownloadModel extends AdModel {
    public AdDownloadModel(JSONObject download) {
        super(download);
    }

    public long getId() {
        return download.optLong("id");
    }

    public JSONObject getExtra() {
        return download.optJSONObject("extra");
    }
}
