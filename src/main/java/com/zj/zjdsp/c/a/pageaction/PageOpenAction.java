/*
 * Opens the ad's detail page: a click schedules a start of ZjDspPageActivity half a second later,
 * and the ad item travels as the "adData" extra.
 */
package com.zj.zjdsp.c.a.pageaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zj.zjdsp.ZjDspPageActivity;
import com.zj.zjdsp.ad.action.BaseAction;
import com.zj.zjdsp.c.data.AdItemData;

public class PageOpenAction extends BaseAction {
	
	public PageOpenAction(AdItemData adData) {
		super(adData);
	}

	@Override
	public void onClick(final Activity activity) {
		// A Handler built with no arguments binds to the calling thread's looper, so onClick must
		// run on a thread that has one, such as the UI thread.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				Intent intent=new Intent(activity,ZjDspPageActivity.class);
				intent.addCategory("zjDsp__PageCategory");
				intent.putExtra("adData", item);
				activity.startActivity(intent);
			}
			
		}, 500);
	}

	@Override
	public String getButtonText() {
		return "查看详情";
	}

	@Override
	public void refresh() {
	}

}
