/*
 * Tests the WeChat entry screens. The first test builds a sign-in response with WeChat's OpenSDK
 * channel, which starts WXEntryActivity; it then runs that screen from the recorded intent and
 * expects it to finish. The second test gives WXPayEntryActivity an unrelated intent and expects
 * the same.
 */
package com.lt.app.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat answers a sign-in: the OpenSDK's own channel builds the intent that starts the screen. */
    @Test
    public void weChatResponseIsHandledAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "abc";
        Bundle bundle = new Bundle();
        // The response is written into the bundle the way the OpenSDK expects it, and a token key
        // is added alongside.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx0000000000000000";
        args.bundle = bundle;
        // send starts the target screen; Robolectric records the intent instead of launching, so
        // it is read back on the next line.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());

        // After setup, the screen is already finishing, having handled the response.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** An intent that is not from WeChat closes the screen at once. */
    @Test
    public void foreignIntentClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent("foreign")).setup().get().isFinishing());
    }
}
