/*
 * Applies RecommondService results to a RecommondActivity on the main looper. Code 1 shows the
 * loading dialog, and code 2 hands the item list to the adapter and dismisses the dialog. Code 3
 * dismisses the dialog, reveals the content area and shows a network error toast. Other codes are
 * ignored, and so is every message once the activity is destroyed.
 */
package com.rentetec.common.recommond.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lorvaria.alarmclock.R;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;

import java.util.ArrayList;

final class RecommondHandler extends Handler{
	private RecommondActivity activity;
	
	RecommondHandler(RecommondActivity activity, Looper main) {
		super(main);
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		
		if (msg == null || activity.destroyed) return;
		switch (msg.what) {
			case 1: activity.showDialog(); break;
			case 2: {
				if (msg != null && activity.viewPager != null && activity.adapter != null) {
					ArrayList<RecommondItem> items = null;
					// A non-list obj leaves items null, which is passed to the adapter and then
					// handled like an empty result.
					if (msg.obj != null && msg.obj instanceof ArrayList) {
						items = (ArrayList<RecommondItem>) msg.obj;
					}
					activity.adapter.setItems(items);
					activity.adapter.notifyDataSetChanged();
					// A non-empty list leaves the loading and content views as they are.
					if (items == null || items.isEmpty()) {
						activity.hideLoading();
						activity.showContent();
					}
				}
				activity.dismissDialog();
				break;
			}
			case 3: {
				activity.dismissDialog();
				activity.hideLoading();
				activity.showContent();
				Toast.makeText(activity.getApplicationContext(),
						R.string.ox_recommond_error_network, Toast.LENGTH_SHORT).show();
				break;
			}
			default: break;
		}
	}
}
