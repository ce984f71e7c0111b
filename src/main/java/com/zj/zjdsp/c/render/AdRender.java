/*
 * Base for the ad renderers. It holds the ad item, a weak reference to the host activity, the view
 * built by renderView, and the click action chosen for the item. Subclasses build their view, send
 * clicks to onAdClicked, and get action status updates as the action's listener.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zj.zjdsp.ad.action.ActionFactory;
import com.zj.zjdsp.ad.action.BaseAction;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;

import java.lang.ref.WeakReference;

public abstract class AdRender implements View.OnClickListener, BaseAction.ActionListener {
	public AdItemData adItem;
	protected BaseAction action;

	protected WeakReference<Activity> activityRef;
	protected View view;

	AdRender(AdItemData item, WeakReference<Activity> ref) {
		adItem = item;
		activityRef = ref;

		// ActionFactory may return null; a click then reports an error event instead of running an
		// action.
		action = ActionFactory.create(item);
		if (action!=null) action.listener = this;
	}

	abstract public void renderView(Context context);

	/**
	 * Returns null when no reference was given or when the activity has been collected; the
	 * action's onClick then receives null.
	 */
	protected Activity getActivity() {
		return activityRef!=null ? activityRef.get() : null;
	}

	public View getView() {
		return view;
	}

	/**
	 * The click event is reported before the action runs, and it is reported even when no action
	 * exists.
	 */
	protected void onAdClicked() {
		EventReporter.report(adItem, "EVENT_CLICK");
		if (action!=null) {
			action.onClick(getActivity());
		} else {
			EventReporter.sendEvent(adItem, "EVENT_ERROR", "adAction.type：未知广告类型");
		}
	}
}
