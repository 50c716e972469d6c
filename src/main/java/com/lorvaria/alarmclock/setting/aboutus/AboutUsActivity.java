/*
 * Builds the about screen. AboutUsViews inflates the layout, and onCreate fills the action bar,
 * the version label and three items, giving each a listener that holds this activity. The
 * check-update item shows a loading dialog and starts UpdateChecker. An UpdateBean posted on the
 * EventBus is received on the main thread and forwarded to UpdateHandler, which shows an update
 * dialog or a toast. Registration with EventBus in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaria.alarmclock.setting.update.UpdateBean;
import com.lorvaria.alarmclock.setting.update.UpdateDialog;
import com.lorvaria.alarmclock.view.LoadingDialog;
import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 关于我们页面
 *
 */
public class AboutUsActivity extends AppCompatActivity {

	/*package*/ AboutUsViews views;
	/*package*/ LoadingDialog loadingDialog;
	/*package*/ UpdateDialog updateDialog;
	/**
	 * Created in onCreate just before EventBus registration, so onEventMainThread always finds a
	 * handler to post to.
	 */
	private Handler handler;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		views = new AboutUsViews();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View root = views.inflate(inflater);
		setContentView(root);

		views.getActionBar().getTitleView().setText(R.string.about_us);
		views.getActionBar().getTitleView().setTextColor(Color.parseColor("#454545"));
		views.getActionBar().getBackButton().setImageResource(2130837761);
		views.getActionBar().getBackButton().setImageResource(2130837687);
		views.getActionBar().getBackButton().setOnClickListener(new FinishClickListener(this));


		// Prefixes the version name with "V ", so a version name of 2.1 is shown as "V 2.1".
		views.getVersionText().setText(String.format("V %s", DataHolder.DataHelper.getVersionName(getApplicationContext(), getPackageName())));

		views.getCheckUpdateItem().getIcon().setImageResource(2130838104);
		views.getCheckUpdateItem().getTitle().setText(R.string.check_up_update);
		views.getCheckUpdateItem().setOnClickListener(new CheckUpdateClickListener(this));

		views.getAdChoiceItem().getIcon().setImageResource(2130837593);
		views.getAdChoiceItem().getTitle().setText(R.string.ad_choice);
		views.getAdChoiceItem().setOnClickListener(new OpenLinkClickListener(this));

		views.getRateUsItem().getIcon().setImageResource(2130838034);
		views.getRateUsItem().getTitle().setText(R.string.rate_us_5star);
		views.getRateUsItem().setOnClickListener(new RateClickListener(this));
		handler = new UpdateHandler(this);
		EventBus.getDefault().register(this);
		
	}

	/**
	 * Wraps a non-null bean in a message with what 120, the code UpdateHandler switches on. The
	 * loading dialog is closed even for a null bean, so the spinner started by
	 * CheckUpdateClickListener does not stay up.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateBean updateBean){
		if(updateBean != null){
			Message msg = Message.obtain();
			msg.obj = updateBean;
			msg.what = 120;
			handler.sendMessage(msg);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Also dismisses any pending loading dialog and drops the reference, so a later update event
	 * skips the dismiss.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Unregistering stops further UpdateBean delivery. Setting views to null makes UpdateHandler
	 * ignore any message still queued.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (views != null) {
			views.release();
		}
		views = null;
	}
}
