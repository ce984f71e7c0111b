package com.lt.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.lt.app2_storage.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screens.
 */
public final class WxBase {
    private WxBase() {
    }

    /**
     * Hands the intent that WeChat starts it with to the OpenSDK, under the app's WeChat app id,
     * and closes once the request or response is handled, or at once on an intent not from WeChat.
     */
    public static class BaseActivity extends Activity implements IWXAPIEventHandler {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id)).handleIntent(getIntent(), this)) {
                finish();
            }
        }

        @Override
        public void onReq(BaseReq req) {
            finish();
        }

        @Override
        public void onResp(BaseResp resp) {
            finish();
        }
    }
}
