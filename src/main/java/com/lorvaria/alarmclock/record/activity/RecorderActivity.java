/*
 * Recording screen. It wires the AudioRecordManager singleton to RecordStateListener and routes
 * the start, toggle and finish buttons through one RecordButtonListener. It exposes
 * package-visible views and state so the helper listeners can drive the UI. The recording flag is
 * the UI's view of whether audio is being captured; updateButtons and pauseRecording keep the
 * icons in step with it. The screen pauses when it leaves the foreground, asks for confirmation
 * before quitting an active or paused session, and deletes a saved recording left unnamed.
 */
package com.lorvaria.alarmclock.record.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.dialog.MessageDialog;
import com.lorvaria.alarmclock.record.manager.AudioRecordManager;
import com.lorvaria.alarmclock.record.manager.RecordListener;
import com.lorvaria.alarmclock.record.view.RecordNameDialog;
import com.lorvaria.alarmclock.record.view.RecordProgressView;
import com.lorvaria.alarmclock.record.view.WaveformView;
import com.lorvaria.alarmclock.view.CommonActionBar2;
import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

import java.io.File;

public class RecorderActivity extends BaseActivity {

    /**
     * This holds the latest level from the recorder; onElapsed resets it to 0.
     */
    double amplitude;
    RecordNameDialog renameDialog;
    /**
     * The last saved recording waiting for a name. The rename and delete callbacks null it, and
     * onDestroy deletes it if it is still set.
     */
    File recordFile;
    Button startButton;
    Button toggleButton;
    Button finishButton;
    RecordProgressView progressView;
    WaveformView waveView;
    TextView statusText;
    TextView timeText;
    MessageDialog exitDialog;

    /**
     * A shared singleton, re-initialised and re-bound to this screen's listener in each onCreate.
     */
    AudioRecordManager recordManager;

    /**
     * Milliseconds recorded so far, written by the recorder callbacks.
     */
    long elapsedMillis;

    /**
     * Toggled by the button and animation listeners; updateButtons reads it to pick the toggle
     * icon.
     */
    boolean recording = false;


    private RecordListener recordCallback = new RecordStateListener(this);

    private View.OnClickListener buttonClickListener = new RecordButtonListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        getApplicationContext();

        recordManager = AudioRecordManager.getInstance();
        recordManager.init();
        recordManager.setListener(recordCallback);

        CommonActionBar2 actionBar = findViewById(R.id.action_bar);
        actionBar.showDefaultActionIcon();
        actionBar.showActionIcon();
        actionBar.setTitle(getString(R.string.action_view_record));
        actionBar.getBackButton().setImageResource(R.drawable.back_off);
        actionBar.getTitleView().setTextColor(0xFF333333);

        actionBar.setActionClickListener(new RecordListButtonListener(this));

        actionBar.setBackClickListener(new BackButtonListener(this));

        waveView = findViewById(R.id.wave_view);

        timeText = findViewById(R.id.time_text);

        toggleButton = findViewById(R.id.toggle_button);
        finishButton = findViewById(R.id.finish_button);
        startButton = findViewById(R.id.start_button);

        startButton.setOnClickListener(buttonClickListener);
        toggleButton.setOnClickListener(buttonClickListener);
        finishButton.setOnClickListener(buttonClickListener);
        statusText = findViewById(R.id.status_text);
        progressView = findViewById(R.id.progress_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The start button is GONE only after the record controls have been shown, so the quit is
        // tracked only for a session that began.
        if (startButton.getVisibility() == View.GONE) {
            DataHolder.DataHelper.trackClick(getApplicationContext(), "Record Page", "Quit Record Page", null);

        }
        recordManager.destroy();
        // A recording still pending here was never named or deleted, so it is removed.
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses an active recording; the user resumes with the toggle
        // button.
        pauseRecording();
    }

    final boolean showExitDialogIfRecording() {

        // A started or paused recorder means there is unsaved audio, so a confirmation is shown.
        // Returning true tells the caller not to finish.
        if (recordManager.getStatus() == AudioRecordManager.Status.STATUS_PAUSE || recordManager.getStatus() == AudioRecordManager.Status.STATUS_START) {
            exitDialog = new MessageDialog(this);
            exitDialog.setCancelable(false);
            exitDialog.setListener(new RecordQuitListener(this));
            exitDialog.setTitle(getString(R.string.dlg_title));
            exitDialog.setContent(getString(R.string.dlg_content));
            exitDialog.setConfirmText(getString(R.string.action_quit));

            exitDialog.setCancelText(getString(R.string.action_cancel));

            exitDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Shows the record icon and a flat wave when not recording, and the pause icon while
     * recording.
     */
    final void updateButtons() {
        if (!recording) {
            toggleButton.setBackgroundResource(R.drawable.record_record);

            waveView.setAmplitude(-1f);
        } else {
            toggleButton.setBackgroundResource(R.drawable.record_pause);

        }
    }

    @Override
    public void onBackPressed() {
        if (!showExitDialogIfRecording())
            super.onBackPressed();
    }

    /**
     * The wave is flattened even when not recording. The null check covers a pause before the
     * views are bound.
     */
    final void pauseRecording() {
        if (waveView != null) {
            waveView.setAmplitude(-1f);
        }
        // This only acts on an active recording, so calling it twice is harmless.
        if (recording) {
            recording = false;
            recordManager.pause();
            statusText.setVisibility(View.INVISIBLE);
            updateButtons();
        }
    }
}
