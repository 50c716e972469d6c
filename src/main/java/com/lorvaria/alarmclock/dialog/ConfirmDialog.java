/*
 * Shows a title-less confirm/cancel dialog with a transparent window background. The cancel view's
 * text is replaced by a string resource. Taps on either view are forwarded to a ConfirmListener
 * that can be set at any time. Taps are ignored while no listener is set.
 */
package com.lorvaria.alarmclock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
	public ConfirmDialog(@NonNull Context context) {
		super(context);
		// Requested in the constructor so it takes effect before onCreate calls setContentView,
		// because window features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private View confirmView;
	private TextView cancelView;

	private ConfirmListener listener;

	public interface ConfirmListener {
		void onConfirm();
		void onCancel();
	}

	public final void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_confirm);
		confirmView = findViewById(R.id.dialog_confirm_act);
		cancelView = (TextView) findViewById(R.id.dialog_cancel);
		cancelView.setText(R.string.form_close);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Neither branch closes the dialog. Dismissal is left to the listener or the caller.
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.dialog_cancel:
				listener.onCancel();
				break;
			case R.id.dialog_confirm_act:
				listener.onConfirm();
				break;
		}
	}

	@Override
	public final void dismiss() {
		// Relies on onCreate having looked up the views. Detaching the click listeners stops taps
		// from reaching the listener once the dialog starts closing.
		confirmView.setOnClickListener(null);
		cancelView.setOnClickListener(null);
		super.dismiss();
	}
}
