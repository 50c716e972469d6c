/*
 * Holds a context and a text so a toast can be shown when the runnable runs on a looper thread,
 * for example after being posted to the main looper; a null context skips the toast.
 */
package com.lorvaria.alarmclock.net;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable{
    private Context context;
    
    private String message;
    
    ToastRunnable(Context context, String message) {
	    this.context = context;
	    this.message = message;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
	@Override
    public final void run() {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
