package com.lorvaria.alarmclock.record.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a recording's name: an edit field with a save and a delete button. The texts may be set
 * before or after the dialog is created. The buttons only report to the callback; the callback
 * dismisses the dialog. Save with an empty name does nothing.
 */
public final class RecordNameDialog extends Dialog implements View.OnClickListener {

    public interface RecordNameCallback {
        void onRename(String name);

        void onDelete();
    }

    private RecordNameCallback callback;
    private String name;
    private String saveText;
    private String deleteText;
    private EditText nameEdit;
    private Button saveButton;
    private Button deleteButton;

    public RecordNameDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void setCallback(RecordNameCallback callback) {
        this.callback = callback;
    }

    public final void setName(String name) {
        this.name = name;
        if (nameEdit != null) {
            nameEdit.setText(name);
            nameEdit.setSelection(nameEdit.length());
        }
    }

    public final void setSaveText(String saveText) {
        this.saveText = saveText;
        if (saveButton != null) {
            saveButton.setText(saveText);
        }
    }

    public final void setDeleteText(String deleteText) {
        this.deleteText = deleteText;
        if (deleteButton != null) {
            deleteButton.setText(deleteText);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        root.addView(nameEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        deleteButton = new Button(context);
        saveButton = new Button(context);
        // Without set texts the buttons read Cancel and OK, as the list's rename dialog uses them.
        deleteButton.setText(deleteText != null ? deleteText : context.getString(android.R.string.cancel));
        saveButton.setText(saveText != null ? saveText : context.getString(android.R.string.ok));
        buttons.addView(deleteButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(saveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (name != null) {
            nameEdit.setText(name);
            nameEdit.setSelection(nameEdit.length());
        }
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (callback == null) {
            return;
        }
        String typed = nameEdit.getText().toString().trim();
        // An empty name would be saved as a hidden ".wav": the dialog stays open for a name.
        if (v == saveButton && !typed.isEmpty()) {
            callback.onRename(typed);
        } else if (v == deleteButton) {
            callback.onDelete();
        }
    }
}
