// Stand-in for the MSA device-id service (com.bun.miitmdid): the device's ids are its ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    /**
     * Answers at once: supported when the device has an id.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(!TextUtils.isEmpty(id), new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return id;
            }

            @Override
            public String getAAID() {
                return id;
            }
        });
        return 0;
    }
}
