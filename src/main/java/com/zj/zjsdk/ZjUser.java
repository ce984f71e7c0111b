package com.zj.zjsdk;

/**
 * The app's user for whom H5 content is opened; the device id is the app's own when it has one.
 */
public class ZjUser {
    public final String userID;
    public final String userName;
    public final String userAvatar;
    public final int userIntegral;
    public final String deviceId;
    /**
     * The app's own data for the content, handed on as it is.
     */
    public String ext;

    public ZjUser(String userID, String userName, String userAvatar, int userIntegral) {
        this(userID, userName, userAvatar, userIntegral, null);
    }

    public ZjUser(String userID, String userName, String userAvatar, int userIntegral, String deviceId) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
        this.deviceId = deviceId;
    }
}
