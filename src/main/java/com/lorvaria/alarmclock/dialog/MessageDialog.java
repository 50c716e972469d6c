/*
 * Shows a title-less dialog with a title, content text, and confirm and cancel buttons. Taps on
 * the buttons go to a MessageListener. Each text can be set before or after the dialog is created.
 * Setters always store the text and also apply it to the view once onCreate has looked the views
 * up, and onCreate applies any stored non-null text. dismiss detaches the click listeners, and
 * onStart attaches them again, so a dialog shown again keeps working.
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

public final class MessageDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String confirmText;
	private String cancelText;
	private String content;

	private MessageListener listener;

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	public interface MessageListener {
		void onConfirm();
		void onCancel();
	}

	public MessageDialog(@NonNull Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Overloads Dialog's setTitle(CharSequence) for String arguments. Before onCreate only the
	 * field changes, and onCreate applies it later.
	 */
	public final void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public final void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		if (confirmButton != null) {
			confirmButton.setText(confirmText);
		}
	}

	public final void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		if (cancelButton != null) {
			cancelButton.setText(cancelText);
		}
	}

	public final void setContent(String content) {
		this.content = content;
		if (contentView != null) {
			contentView.setText(content);
		}
	}

	private TextView titleView, contentView, cancelButton, confirmButton;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		// A null field keeps the text defined in the layout.
		if (content != null) {
			contentView.setText(content);
		}
		cancelButton = (TextView) findViewById(R.id.dialog_cancel);
		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}
		confirmButton = (TextView) findViewById(R.id.dialog_confirm);
		if (confirmText != null) {
			confirmButton.setText(confirmText);
		}
		if (title != null) {
			titleView.setText(title);
		}
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reattaches the listeners that dismiss removed, so a dialog shown again after being
		// dismissed still forwards taps.
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Neither branch closes the dialog. The listener or the caller must do that.
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.dialog_cancel:
				listener.onCancel();
				break;
			case R.id.dialog_confirm:
				listener.onConfirm();
				break;
		}
	}

	@Override
	public final void dismiss() {
		// Needs onCreate to have run. Removing the listeners stops taps during closing; onStart
		// restores them on the next show.
		cancelButton.setOnClickListener(null);
		confirmButton.setOnClickListener(null);
		super.dismiss();
	}
}
