/*
 * Activity that inherits all its behaviour from WxBase.BaseActivity.
 */
package com.lt.app.wxapi;

import com.lt.app.base.WxBase;

public class WXEntryActivity extends WxBase.BaseActivity {

}
