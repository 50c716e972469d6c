/*
 * Ringtone picker screen with three expandable lists (alarm, system, local), each filled from an
 * EventBus event delivered on the main thread. Any entry whose summary equals the incoming media
 * URL is marked and queued for playback. PlaybackHandler then plays it through the shared
 * SoundPlayer and counts its shown length down once a second. On back press the screen stops
 * playback, posts an AlarmEvent with the chosen ringtone and duration, and finishes; the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.Ringtones.View.CustomExpandView;
import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.model.AlarmHistoryHolder;
import com.lorvaria.alarmclock.countdown.model.AlarmListHolder;
import com.lorvaria.alarmclock.countdown.model.AlarmQueueHolder;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.event.AlarmEvent;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.lockscreen.view.LoadingDialog;
import com.google.android.gms.common.data.DataHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingtoneActivity extends AppCompatActivity {

    TextView durationText;
    CustomExpandView alarmExpandView;
    CustomExpandView systemExpandView;
    CustomExpandView localExpandView;
    /**
     * URL taken from the intent. Entries whose summary equals it are highlighted and played; null
     * or empty stands for the default ringtone.
     */
    String mediaUrl;
    RingtoneConfig selectedRingtone = new RingtoneConfig();
    int durationMinutes = 60;
    private PlaybackHandler handler;
    private LoadingDialog loadingDialog;
    ImageView moreButton;
    /**
     * Type of the list that last had a match: 3 alarm, 4 system, 5 local. These are the same codes
     * updateItemDuration switches on.
     */
    public int currentListType = 3;
    boolean returnedFromRecord;
    boolean localRecording;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ringtone);

        ImageView backView = (ImageView) findViewById(R.id.at_custom);
        backView.setOnClickListener(new BackClickListener(this));
        durationText = (TextView) findViewById(R.id.as_time);
        alarmExpandView = (CustomExpandView) findViewById(R.id.ar_all_alarm);
        systemExpandView = (CustomExpandView) findViewById(R.id.ar_system_alarm);
        localExpandView = (CustomExpandView) findViewById(R.id.ar_local_alarm);
        moreButton = (ImageView) findViewById(R.id.as_more);
        moreButton.setOnClickListener(new RecordClickListener(this));
        durationText.setOnClickListener(new TimeClickListener(this));
        alarmExpandView.setListener(new RingtoneSelectionListener(this));
        systemExpandView.setListener(new RingtoneResetListener(this));
        localExpandView.setListener(new RingtoneDefaultListener(this));

        Intent intent = getIntent();
        mediaUrl = intent.getStringExtra("alarm_media_url");

        // Defaults to 60 when the extra is absent. A value of 0 switches the label to the loop
        // text instead of a number.
        durationMinutes = intent.getIntExtra("alarm_media_time", 60);
        if (durationMinutes == 0) {
            durationText.setText(getResources().getString(R.string.custom_alarm_quick_time_loop));
        }
        else {
            final String val = String.valueOf(durationMinutes / 60);
            setDurationText(val);
        }

        String mediaTitle = intent.getStringExtra("alarm_media_name");
        selectedRingtone.setSummary(mediaUrl);
        selectedRingtone.setTitle(mediaTitle);
        int maxVolume = RingtoneUtils.getMaxVolume(getApplicationContext());
        // The volume defaults to half the maximum, truncated. With a maximum of 15 it is 7, and
        // the player gets 7/15, about 0.47.
        int streamVolume = intent.getIntExtra("alarm_media_volume", (int)(maxVolume * 0.5f));
        SoundPlayer.getInstance(getApplicationContext()).setFadeIn(false);
        SoundPlayer.getInstance(getApplicationContext()).setVolume((float)streamVolume / maxVolume);
        handler = new RingtoneActivity.PlaybackHandler(this);
        backView.postDelayed(new InitRunnable(this), 500L);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Inserts the given text into the custom_alarm_quick_time format string, for example "2" for a
     * stored value of 120.
     */
    final void setDurationText(String val) {
        final String formatString = getResources().getString(R.string.custom_alarm_quick_time);
        final String durationString = String.format(formatString, val);
        durationText.setText(durationString);
    }
    /**
     * Fills the system list. An empty queue hides the view, but the list is still passed to it
     * with type 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSystemViewAdapter(final AlarmQueueHolder queue) {
        if (queue.alarms.size() == 0) {
            systemExpandView.setVisibility(View.GONE);
        }
        List<RingtoneConfig> items = highlightMatching(queue.alarms, 4);
        systemExpandView.setRingtones(items, handler);
    }

    /**
     * Works like the system list, for the local list with type 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLocalViewAdapter(final AlarmListHolder list) {
        if (list.alarms.size() == 0) {
            localExpandView.setVisibility(View.GONE);
        }
        List<RingtoneConfig> items = highlightMatching(list.alarms, 5);
        localExpandView.setRingtones(items, handler);
    }

    /**
     * Fills the alarm list. If the URL is null, empty or the default ringtone's URI, the first
     * history entry is marked and queued for playback at index 0; this reads element 0, so the
     * list must not be empty. An exact URL match is then handled as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAlarmViewAdapter(final AlarmHistoryHolder history) {
        if (mediaUrl == null || mediaUrl.equals("") || mediaUrl
                .equals(RingtoneUtils.getDefaultRingtoneUri(getApplicationContext()).toString())) {
            history.alarms.get(0).setLoop(true);
            history.alarms.get(0).setSilent(true);
            final Message message = Message.obtain();
            message.arg1 = 0;
            message.obj = history.alarms.get(0);
            message.what = 1;
            handler.sendMessage(message);
        }
        List<RingtoneConfig> items = highlightMatching(history.alarms, 3);
        alarmExpandView.setRingtones(items, handler);
    }

    /**
     * Dismisses the loading dialog. Then, for every entry whose summary equals mediaUrl, it marks
     * the entry loop and silent, records the list type and queues a play message with the entry's
     * index. The list is changed in place and returned; with several matches the handler plays
     * them in turn, and the last one keeps playing.
     */
    private List<RingtoneConfig> highlightMatching(List<RingtoneConfig> entries,
                                                   int type) {
        loadingDialog.dismiss();
        for (int i = 0; i < entries.size(); ++i) {
            final RingtoneConfig entry = entries.get(i);
            if (entry.getSummary().equals(mediaUrl)) {
                entry.setLoop(true);
                entry.setSilent(true);
                final Message message = Message.obtain();
                message.arg1 = i;
                message.obj = entry;
                message.what = 1;
                currentListType = type;
                handler.sendMessage(message);
            }
        }
        return entries;
    }

    @Override
    public void onBackPressed() {
        AlarmEvent evt = null;
        SoundPlayer.getInstance(getApplicationContext()).stopPlayback();
        if (mediaUrl == null || mediaUrl.equals("")) {
            evt = new AlarmEvent("", getResources().getString(R.string.default_alarm),
                    durationMinutes);
        }
        else if (selectedRingtone != null) {
            evt = new AlarmEvent(selectedRingtone.getSummary(),
                    selectedRingtone.getTitle(), durationMinutes);
        }
        // When localRecording is set, the back press is reported through trackClick with these
        // page labels.
        if (localRecording) {
            DataHolder.DataHelper.trackClick(getApplicationContext(), "Local Ring Page", "Record Ring", "Local Ring Page");
        }
        handler.sendEmptyMessage(2);
        EventBus.getDefault().post(evt);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        alarmExpandView.resetSelection();
        localExpandView.resetSelection();
        systemExpandView.resetSelection();
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromRecord) {
            RingtoneUtils.loadDefaultRingtones(this);
        }
    }

    /**
     * Writes a millisecond value into one item's path field and redraws that row. The type picks
     * the adapter; any other type, or an index past the end, changes nothing. For example, type 5,
     * index 2 and 4000 store "4000" in the third local item.
     */
    public final void updateItemDuration(int type,
                                         int index,
                                         long duration) {
        RingtoneAdapter adapter = null;
        switch (type) {
            case 3:
                adapter = alarmExpandView.getAdapter();
                break;
            case 5:
                adapter = localExpandView.getAdapter();
                break;
            case 4:
                adapter = systemExpandView.getAdapter();
                break;
        }
        if (adapter != null) {
            if (index < adapter.getItemCount()) {
                RingtoneConfig item = (RingtoneConfig) adapter.getItems().get(index);
                if (item != null) {
                    item.setPath(String.valueOf(duration));
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SoundPlayer.getInstance(getApplicationContext()).release();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(6);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Main-thread message loop for playback: message 1 plays msg.obj at index msg.arg1, 2 stops
     * and restores the full length, and 6 is a one-second tick. The activity is held weakly, so
     * queued messages do not keep it alive, and messages are dropped once it is gone.
     */
    public static final class PlaybackHandler extends Handler {

        private int totalMillis;
        private int remainingMillis;
        private int selectedIndex;
        private boolean playing;
        private int listType;
        private WeakReference<RingtoneActivity> activityRef;

        public PlaybackHandler(RingtoneActivity activity) {
            super();
            activityRef = new WeakReference<RingtoneActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            RingtoneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 1: play the given ringtone, 2: stop playback, 6: countdown tick
            switch (msg.what) {
                case 1:
                    // Before switching, the previously playing item gets its full length back,
                    // using the list type captured when it started.
                    if (playing) {
                        activity.updateItemDuration(listType, selectedIndex, totalMillis);
                    }
                    // Cancels the old item's countdown, so its ticks do not continue alongside the
                    // new one.
                    removeMessages(6);
                    final RingtoneConfig item = (RingtoneConfig)msg.obj;
                    selectedIndex = msg.arg1;
                    if (item == null) {
                        break;
                    }
                    final String path = item.getSummary();
                    final SoundPlayer player = SoundPlayer.getInstance(
                                                    activity.getApplicationContext());
                    player.setRingtonePath(path);
                    if (player.isPlaying()) {
                        player.stopPlayback();
                    }
                    player.startPlayback(300000L);
                    // The item's path holds its length in milliseconds as text, as written by
                    // updateItemDuration, so it must parse as an int.
                    totalMillis = Integer.parseInt(item.getPath());
                    playing = true;
                    listType = activity.currentListType;
                    remainingMillis = totalMillis;
                    final Message updateMessage = Message.obtain();
                    updateMessage.what = 6;
                    // The first tick runs at once, so the shown length drops by one second
                    // immediately.
                    sendMessage(updateMessage);
                    break;
                case 2:
                    removeMessages(6);
                    SoundPlayer.getInstance(activity.getApplicationContext()).stopPlayback();
                    activity.updateItemDuration(activity.currentListType, selectedIndex, totalMillis);
                    break;
                case 6:
                    if (selectedIndex >= 0 ) {
                        // Counts down by 1000 and wraps to the full length once below zero. With
                        // 2500 the display reads 1500, then 500, then 2500 again.
                        remainingMillis = remainingMillis - 1000;
                        if (remainingMillis < 0) {
                            remainingMillis = totalMillis;
                        }
                        activity.updateItemDuration(activity.currentListType,
                                selectedIndex, remainingMillis);
                        // Keeps ticking every second until a play, a stop or onDestroy removes the
                        // message, or the activity is gone.
                        sendEmptyMessageDelayed(6, 1000L);
                    }
                    break;
            }
        }
    }


}
