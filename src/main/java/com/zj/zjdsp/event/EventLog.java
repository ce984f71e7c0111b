/*
 * Represents one ad event both as a row of the event_log table and as a signed parameter map for
 * upload. The package-private constructor fills its fields from the ad item and SdkContext, stamps
 * the current time and a random UUID, and saves the row at once. update later removes that row.
 * The public no-arg constructor lets the database layer build instances from rows.
 */
package com.zj.zjdsp.event;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.database.DbHelper;
import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.utils.SignUtils;

import zj.xuitls.db.annotation.Column;
import zj.xuitls.db.annotation.Table;

@Table(name = "event_log")
public class EventLog implements Serializable {

    public EventLog() {
    }


    EventLog(AdItemData data, String event, String message) {
        // The sdk_version column takes SdkContext.appVersion, and zj_id takes channelId.
        setSdkVersion(SdkContext.appVersion);
        setZjId(SdkContext.channelId);
        setTradeId(data.tradeId);
        setZjAdId(data.slotId);
        setAdItemId(data.adItemId);
        // The item's positionId is stored as the ad type.
        setAdType(data.positionId);
        setEvent(event);
        setMessage(message);
        setTimes(System.currentTimeMillis());
        setGuid(UUID.randomUUID().toString());
        // Because the row is saved here, every event is in the database before any upload starts.
        save();
    }

    public void update(){
        // Despite the name, this deletes the row. EventUploader calls it once the server accepts
        // the event, so only unsent events stay stored.
        DbHelper.getInstance().delete(this);
    }

    private void save(){
        DbHelper.getInstance().save(this);
    }

    /**
     * Builds the nine upload fields, signs them and adds the signature under sign; id and guid are
     * not sent.
     */
    public Map<String,String> toParams(){
        Map<String, String> params = new HashMap<>();
        params.put("zj_id",getZjId());
        params.put("zj_ad_id",getZjAdId());
        params.put("ad_item_id",getAdItemId());
        params.put("sdk_version",getSdkVersion());
        params.put("ad_type",getAdType());
        params.put("event",getEvent());
        params.put("message",getMessage());
        params.put("trade_id",getTradeId());
        // times goes out as a decimal string of epoch milliseconds.
        params.put("times",getTimes()+"");
        // The query string is built before sign is added, so the signature does not cover itself.
        // SignUtils hashes that string and then signs the hash.
        String signStr = SignUtils.buildQuery(params,true,true);
        params.put("sign", SignUtils.sign(SignUtils.hash(signStr)));
        return params;
    }

    /**
     * Primary key that the database layer generates on save.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * A random UUID is set for each event at construction.
     */
    @Column(name = "guid")
    private String guid;

    @Column(name = "trade_id")
    private String tradeId;

    @Column(name = "zj_id")
    private String zjId;

    @Column(name = "zj_ad_id")
    private String zjAdId;

    @Column(name = "ad_item_id")
    private String adItemId;

    @Column(name = "sdk_version")
    private String sdkVersion;

    @Column(name = "ad_type")
    private String adType;

    @Column(name = "event")
    private String event;

    @Column(name = "message")
    private String message;

    @Column(name = "times")
    private long times;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getZjId() {
        return zjId;
    }

    public void setZjId(String zjId) {
        this.zjId = zjId;
    }

    public String getZjAdId() {
        return zjAdId;
    }

    public void setZjAdId(String zjAdId) {
        this.zjAdId = zjAdId;
    }

    public String getAdItemId() {
        return adItemId;
    }

    public void setAdItemId(String adItemId) {
        this.adItemId = adItemId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "====";
    }
}
