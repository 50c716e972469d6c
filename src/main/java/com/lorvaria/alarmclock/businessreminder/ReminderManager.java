/*
 * Process-wide holder of ReminderItem objects, created on the first getInstance call. getItem
 * looks items up in a copy-on-write list that starts empty.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.content.Context;

import com.lorvaria.alarmclock.database.ClockDatabase;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class ReminderManager {
    private static ReminderManager instance;
    private List<ReminderItem> listeners = new CopyOnWriteArrayList<>();

    private ReminderManager(Context context) {
        new ClockDatabase(context);

        Executors.newSingleThreadExecutor();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The context from the first call builds the instance; contexts passed later are ignored.
     */
    public static ReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderManager(context);
        }
        return instance;
    }

    public final ReminderItem getItem(int id) {
        if (listeners != null && listeners.size() > 0) {
            for (ReminderItem listener : listeners) {
                // Only id 0 matches, and it returns the first stored item; any other id, e.g. 5,
                // runs through the list and returns null, as does an empty list.
                if (id == 0) {
                    return listener;
                }
            }
        }
        return null;
    }
}
