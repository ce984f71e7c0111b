/*
 * Turns a response object into AdItemData items. Each item is stamped with the response-level
 * zjad_id and trade_id and with the caller's position id and ad type, and a load-success event is
 * sent for it.
 */
package com.zj.zjdsp.c.data;

import com.zj.zjdsp.ad.BaseAdLoader;
import com.zj.zjdsp.event.EventReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemParser {

	public static List<AdItemData> parse(BaseAdLoader loader, JSONObject info, String posId, String adType) {
		List<AdItemData> list = new ArrayList<AdItemData>();
		try {
			String zjadId=info.getString("zjad_id");
			// As a side effect, trade_id is also stored on the loader's extraField.
			String tradeId=loader.extraField=info.getString("trade_id");

			JSONArray ads=info.getJSONArray("ads");
			for(int i = 0; i < ads.length(); ++i) {
				JSONObject object = ads.getJSONObject(i);
				AdItemData item = new AdItemData(object);

				item.zjadId = zjadId;
				item.tradeId = tradeId;
				item.slotId = posId;
				item.positionId = adType;

				list.add(item);
				EventReporter.sendEvent(item, "EVENT_LOAD", "SUCCESS");
			}
		} catch (JSONException e) {}
		return list;
	}

}
