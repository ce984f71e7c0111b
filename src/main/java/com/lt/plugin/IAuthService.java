/*
 * Authentication contract whose calls all take a PluginHost. It covers authorize, sending a phone
 * code and logging in with it, account binding, scope requests, and refreshing or revoking access
 * for a uid. Most results arrive as a String through Callback2. authorize instead takes a Function
 * typed over AuthToken and String, and isAuthorized answers directly.
 */
package com.lt.plugin;

public interface IAuthService {

    void authorize(PluginHost host, Function<AuthToken, String> cb);

    void sendCode(PluginHost host, String phone, Callback2<String> cb);

    void loginWithCode(PluginHost host, String phone, String code, Callback2<String> cb);

    void bindAccount(PluginHost host, String uid, String token, String phone, String refreshToken, String extraData, Callback2<String> cb);

    void requestScopes(PluginHost host, String uid, String[] scopes, Callback2<String> cb);

    boolean isAuthorized(PluginHost host);

    void refreshAuth(PluginHost host, String uid, String refreshToken, Callback2<String> cb);

    void revokeAuth(PluginHost host, String uid, String token, Callback2<String> cb);

    class AuthToken {
        public String uid;

        public String phoneNum;

        public String token;

        public String refreshToken;

        public long expiresTime;
    }
}
