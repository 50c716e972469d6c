/*
 * Process-wide entry point for the recommendation feature. getInstance creates one instance on
 * first use; it holds the application context and registers a main-thread MessageHandler with
 * MessageDispatcher. requestRecommond forwards a header and callback to RecommondService.fetch.
 * openRecommond launches RecommondActivity with index 1 and the header as a JSON string.
 */
package com.rentetec.common.recommond.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rentetec.common.recommond.sdk.callback.RecommondCallback;
import com.rentetec.common.recommond.sdk.dispatch.MessageDispatcher;
import com.rentetec.common.recommond.sdk.service.RecommondService;

import org.json.JSONObject;

public class RecommondManager {
    private Context context;
    private static RecommondManager recommondManager;
    private Handler handler;

    private RecommondManager(Context ctx) {
        // Only the application context is kept, so the singleton does not hold an activity alive.
        this.context = ctx.getApplicationContext();
		this.handler = new MessageHandler(Looper.getMainLooper());
		MessageDispatcher.getInstance().register(this.handler);
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static RecommondManager getInstance(Context ctx) {
        if (recommondManager == null)
            synchronized (RecommondManager.class) {
                if (recommondManager == null)
                    recommondManager = new RecommondManager(ctx);
            }
        return recommondManager;
    }
    
    public final void requestRecommond(JSONObject phead, RecommondCallback callback) {
    	RecommondService.getInstance(this.context).fetch(phead, callback);
    }
    
    public final void openRecommond(JSONObject phead) {
    	if (context != null) {
	    	Intent intent = new Intent();
			intent.setClass(context, RecommondActivity.class);
			intent.putExtra("key_recommondindex", 1);
			intent.putExtra("key_phead", phead == null ? null : phead.toString());
			// Required because the stored context is the application context rather than an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
    }
}
