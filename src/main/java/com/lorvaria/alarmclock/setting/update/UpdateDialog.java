/*
 * Dialog without a title bar, built from the dialog_update layout, that shows a title, a message
 * and an update button whose clicks go to UpdateDialogClickListener. Callers set the texts with
 * setTitleAndContent and then show the dialog.
 */
package com.lorvaria.alarmclock.setting.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

public final class UpdateDialog extends Dialog {
    private String title;
    private String content;
    private TextView contentView;
    private TextView titleView;
    private Button confirmButton;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Clears the window's default dialog background so only what the layout itself draws is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView = (TextView) findViewById(R.id.tv_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmButton = (Button) findViewById(R.id.btn_update);

        // The texts are copied into the views only here, so setTitleAndContent must run before the
        // dialog is first created. Null or empty values keep the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        confirmButton.setOnClickListener(new UpdateDialogClickListener(this));
    }

    public final void setTitleAndContent(String title, String text) {
        this.title = title;
        this.content = text;
    }

}
