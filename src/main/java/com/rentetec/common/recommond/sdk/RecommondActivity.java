/*
 * Shows recommendation items in a ViewPager and manages its loading screen. onCreate reads the
 * index and header JSON from the intent, sets up the image loader, pager and adapter, registers a
 * RecommondHandler with RecommondService and asks the service to load. The handler later calls
 * showDialog, dismissDialog, hideLoading and showContent on the main thread. The activity
 * broadcasts lifecycle events through MessageDispatcher: code 200 on create and code 201 on
 * destroy. The handler reads the package-visible destroyed flag, viewPager and adapter, and stops
 * acting once destroyed is true.
 */
package com.rentetec.common.recommond.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.rentetec.common.recommond.sdk.dispatch.MessageDispatcher;
import com.rentetec.common.recommond.sdk.service.RecommondService;
import com.rentetec.common.recommond.sdk.view.LoadingDialog2;
import com.rentetec.common.recommond.sdk.view.RecommondPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

public class RecommondActivity extends Activity {
	private int recommondIndex;
	private JSONObject phead;
	private ViewGroup loadingView;
	private ViewGroup contentView;
	/**
	 * Package-visible so RecommondHandler can feed items into it; both this and the adapter are
	 * set to null in onDestroy.
	 */
	ViewPager viewPager;
	RecommondPagerAdapter adapter;
	private AlertDialog dialog;
	private Handler handler;
	
	/**
	 * Set in onDestroy and checked first by RecommondHandler and by showDialog, so that messages
	 * arriving after teardown do nothing.
	 */
	boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ox_recommond_layout);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is absent; openRecommond in RecommondManager passes 1.
			this.recommondIndex = intent.getIntExtra("key_recommondindex", 0);
			String headInfo = intent.getStringExtra("key_phead");
			// A missing or malformed key_phead makes parsing throw; the error is printed, phead
			// stays null, and null is what load receives.
			try {
				this.phead = new JSONObject(headInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RecommondActivity.this.getApplicationContext()).build());
		this.loadingView = (ViewGroup) this.findViewById(R.id.ox_recommondLoadLayout);
		this.contentView = (ViewGroup) this.findViewById(R.id.ox_recommondContentLayout);
		this.viewPager = (ViewPager) this.findViewById(R.id.ox_recommond_view_pager);
		this.viewPager.setOffscreenPageLimit(3);
		Resources res = getResources();
		this.viewPager.setPageMargin(res.getDimensionPixelSize(R.dimen.ox_recommond_dimension13));
		
		this.adapter = new RecommondPagerAdapter(this.getApplicationContext());
		this.adapter.setItemClickListener(new ItemClickListener(this));
		this.adapter.setMoreClickListener(new CloseClickListener(this));
		this.viewPager.setAdapter(this.adapter);

		// The handler is registered before load starts, so it is already in place when the service
		// sends its result messages.
		this.handler = new RecommondHandler(RecommondActivity.this, Looper.getMainLooper());
		RecommondService.getInstance(getApplicationContext()).addHandler(this.handler);
		RecommondService.getInstance(getApplicationContext()).load(this.recommondIndex, this.phead);
		
		// 200: activity created
		MessageDispatcher dispatch2 = MessageDispatcher.getInstance();
		Message msg2 = new Message();
		msg2.what = 200;
        dispatch2.dispatch(msg2.what, msg2);
	}

	private boolean isDialogShowing() {
        if (this.dialog == null) return false;
        return this.dialog.isShowing();
    }

	public final void showDialog() {
		// Showing a dialog on a finishing or destroyed activity can fail, so this returns early.
		if (destroyed || isFinishing()) return;
        if (this.dialog == null) {
        	// Created once and reused; the user cannot cancel it, so in this class only
        	// dismissDialog or onDestroy removes it.
        	this.dialog = new LoadingDialog2(this);
        	this.dialog.setCancelable(false);
        }
        if (!isDialogShowing()) this.dialog.show();
    }

	public final void dismissDialog() {
        if (this.isDialogShowing()) this.dialog.dismiss();
    }
	
	public final void hideLoading() {
		if (this.loadingView != null) 
			this.loadingView.setVisibility(View.GONE);
    }
	
	public final void showContent() {
        if (this.contentView != null) 
        	this.contentView.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first, so that any handler message processed after this point is ignored.
		this.destroyed = true;
		
		// 201: activity destroyed
		MessageDispatcher dispatch2 = MessageDispatcher.getInstance();
		Message msg2 = new Message();
		msg2.what = 201;
        dispatch2.dispatch(msg2.what, msg2);
		
		// The pager is detached from the adapter before the adapter releases its resources.
		if (this.viewPager != null) {
			this.viewPager.setAdapter(null);
			this.viewPager = null;
		}
		if (this.adapter != null) {
			this.adapter.release();
			this.adapter = null;
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		// Only the activity's own reference is dropped; the RecommondHandler keeps its activity
		// reference and relies on destroyed to stay inert.
		this.handler = null;
	}
}
