/*
 * Collects OAID, VAID and AAID through MdidSdkHelper, with this object registered as the
 * IIdentifierListener. loadIds restores saved IDs, refreshes mdid from ZjDeviceId, then starts the
 * helper. OnSupport receives the IDs, saves them under "oaId", "vaId" and "aaId", and sets
 * "hasMdIdLoad". The next loadIds restores from those keys, and ZjDeviceId.getOaid reads "oaId".
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdk.core.ConfigPrefs;

public final class OaidManager implements IIdentifierListener {
  private static OaidManager instance;
  /**
   * OnSupport uses this context to reach ConfigPrefs; since ConfigPrefs keeps its first context,
   * this only matters if no instance exists yet.
   */
  public Context context;
  public String oaid = "123234156643";
  public String vaid = "d2323f345";
  public String aaid = "23d354t";
  public String mdid = "t46gre4f34";

  private OaidManager() {
  }

  public static OaidManager getInstance() {
    if (instance == null) {
      instance = new OaidManager();
    }
    return instance;
  }

  private static int getSuccessCode() {
    return 0;
  }

  private void loadIds(Context context) {
    if (context != null) {
      this.context = context;
    }
    ConfigPrefs prefs = ConfigPrefs.getInstance(context);
    if (prefs.getBoolean("hasMdIdLoad")) {
      oaid = prefs.getString("oaId");
      vaid = prefs.getString("vaId");
      aaid = prefs.getString("aaId");
      mdid = prefs.getString("mdId");
    }
    mdid = ZjDeviceId.getMdId(context);
    prefs.putString("mdId", mdid);
    // 加载OAID等ID
    long beginTime = System.currentTimeMillis();
    // The helper's return code is only logged; the IDs themselves arrive later through OnSupport.
    final int returnValue = initSdk(context);
    long endTime = System.currentTimeMillis();
    Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(returnValue));
  }

  private void logInitTime(Context context) {
    long beginTime = System.currentTimeMillis();
    final int returnValue = initSdk(context);
    long endTime = System.currentTimeMillis();
    Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(returnValue));
  }

  @Override
  public final void OnSupport(boolean isSupport, IdSupplier idSupplier) {
    if (idSupplier != null) {
      oaid = idSupplier.getOAID();
      vaid = idSupplier.getVAID();
      aaid = idSupplier.getAAID();
    }
    ConfigPrefs prefs = ConfigPrefs.getInstance(context);
    prefs.putString("oaId", oaid);
    prefs.putString("vaId", vaid);
    prefs.putString("aaId", aaid);
    // ConfigPrefs.setFlag is private, so the flag is written through its editor directly. The
    // commit makes it durable before returning.
    SharedPreferences.Editor editor = prefs.getPrefs(prefs.context).edit();
    editor.putBoolean("hasMdIdLoad", true);
    editor.commit();
  }

  /**
   * Returns -1 if InitSdk throws, otherwise whatever code InitSdk returns.
   */
  public final int initSdk(Context context) {
    int returnValue = -1;
    try {
      returnValue = MdidSdkHelper.InitSdk(context, true, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnValue;
  }
}
