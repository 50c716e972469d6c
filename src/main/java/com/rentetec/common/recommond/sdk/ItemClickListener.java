/*
 * Opens the link of a tapped recommendation item. The clicked view's tag must be a RecommondItem
 * with a non-empty link, or the click is ignored. When the com.android.vending package is
 * installed, it starts a view intent only if an activity resolves it, and then dispatches message
 * 100 with the item through MessageDispatcher. Otherwise it starts the view intent directly and
 * dispatches nothing.
 */
package com.rentetec.common.recommond.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.recommond.sdk.dispatch.MessageDispatcher;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;

final class ItemClickListener implements View.OnClickListener {
	private RecommondActivity activity;
	
	ItemClickListener(RecommondActivity obj) {
		this.activity = obj;
	}
	
	@Override
	public final void onClick(View view) {
		Object obj = view.getTag();
		if (obj == null || !(obj instanceof RecommondItem)) return;
		
		final RecommondItem item = (RecommondItem) obj;
		
		String link = item.getLink();
		if (link == null || TextUtils.isEmpty(link)) return;
		
		Context appContext = this.activity.getApplicationContext();
		
		// On this branch message 100 is dispatched even when no activity resolved the intent.
		if (DataHolder.DataHelper.isPackageInstalled(appContext, "com.android.vending")) {
			Uri url = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(appContext.getPackageManager()) != null) {
            	DataHolder.DataHelper.startActivitySafely(appContext, intent);
            } else {
                intent.setData(Uri.parse(link));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                	DataHolder.DataHelper.startActivitySafely(appContext, intent);
                }
            }
     
            // 100: item clicked
            Message msg = new Message();
    		msg.what = 100;
    		msg.obj = item;
            MessageDispatcher.getInstance().dispatch(msg.what, msg);
		} else {
			// Unlike the other branch, no resolveActivity check is made before starting.
			Intent i = new Intent();
    		i.setAction(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(link));
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		DataHolder.DataHelper.startActivitySafely(appContext, i);
		}
	}
}
