/*
 * Builds the alert shown when a countdown ends, with a title, a message and one DISMISS button.
 * The button closes the dialog and then calls the onDisMissListener set through setmListener, if
 * one is set.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.lorvaria.lockscreen.R;

public class TimeUpDialog extends DialogFragment {

    onDisMissListener mListener;

    public onDisMissListener getmListener() {
        return mListener;
    }

    public void setmListener(onDisMissListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.time_title));
        builder.setMessage(getResources().getString(R.string.time_message));
        builder.setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog before notifying; the listener is optional, hence the null
                // check.
                getDialog().dismiss();
                if (mListener != null){
                    mListener.dismiss();
                }
            }
        });

        final AlertDialog dialog = builder.create();
        // The TYPE_SYSTEM_ALERT window type lets the dialog appear above other apps' windows;
        // Android requires the overlay permission for this type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    public interface onDisMissListener{
        void dismiss();
    }
}
