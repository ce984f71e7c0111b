/*
 * Account contract: Context-based init, login check, login, logout, and setting an account id.
 */
package com.lt.plugin;

import android.content.Context;

public interface IAccountManager {
    void init(Context ctx);

    void setAccountId(String accountId);

    boolean isLoggedIn(Context ctx);

    void login(Context ctx);

    void logout(Context ctx);
}
