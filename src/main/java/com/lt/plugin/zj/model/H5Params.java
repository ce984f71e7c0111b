package com.lt.plugin.zj.model;

/**
 * The page's params of H5 content: the position and the user it opens for.
 */
public class H5Params extends AdParams {
    public User user;

    public static class User {
        public String userID;
        public String userName;
        public String userAvatar;
        public int userIntegral;
        public String deviceId;
        public String ext;
    }
}
