/*
 * Lists saved recordings and plays them in a single shared MediaPlayer. loadRecords runs
 * LoadRecordsTask on a background thread. RecordAdapter binds each row, and its row listeners set
 * selectedIndex, playingIndex or actionIndex before calling playSelected, showRenameDialog or
 * showDeleteDialog. A Handler loop polls the player every 200 ms to move the seek bar unless the
 * user is dragging it. The completion listener releases the player after each track, and onDestroy
 * releases it and stops the poll loop.
 */
package com.lorvaria.alarmclock.record.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.dialog.MessageDialog;
import com.lorvaria.alarmclock.record.model.RecordInfo;
import com.lorvaria.alarmclock.record.view.RecordNameDialog;
import com.lorvaria.alarmclock.record.view.SwipeRecyclerView;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecorderListActivity extends BaseActivity {


    TextView titleText;
    TextView positionText;
    TextView durationText;
    SeekBar seekBar;
    View emptyView;
    SwipeRecyclerView recyclerView;
    ImageView playButton;
    View playerPanel;

    /**
     * This adapter reads records and the playback fields directly, so changing any of them needs
     * notifyDataSetChanged to redraw the rows.
     */
    RecordAdapter adapter;

    RecordNameDialog renameDialog;
    MessageDialog deleteDialog;

    /**
     * This list is filled by the background load; adapter positions index straight into it.
     */
    List<RecordInfo> records = new ArrayList<>();

    MediaPlayer player;

    /**
     * The row that the rename or delete buttons last targeted; the dialogs read it.
     */
    int actionIndex = -1;
    /**
     * The row whose file is loaded in the player; -1 means none.
     */
    int playingIndex = -1;
    /**
     * The row last tapped for playback; playSelected compares it with playingIndex.
     */
    int selectedIndex = -1;

    /**
     * Mirrors whether the player is running, so the adapter can draw the playing row.
     */
    boolean playing = false;
    /**
     * True while the user drags the seek bar, so the poll does not move the thumb under their
     * finger.
     */
    boolean seeking;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_list);

        // This starts the 200 ms poll loop. The first message is handled only after onCreate
        // returns, when seekBar is already bound, and the player null check makes early ticks do
        // nothing.
        handler.sendEmptyMessage(0);
        // 1. 初始化AppBar
        CommonActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setTitle(getString(R.string.action_record));
        actionBar.setBackgroundResource(R.drawable.material_round_topbar);
        actionBar.getBackButton().setImageResource(R.drawable.close);
        actionBar.setBackClickListener(new FinishClickListener(this));

        // 2. 初始化空白页面
        emptyView = findViewById(R.id.empty_view);

        playButton = findViewById(R.id.play_btn);
        playButton.setOnClickListener(new RecordButtonClickListener(this));
        // 3. 初始化录音列表
        recyclerView = findViewById(R.id.state_homepage_recyclerview);
        adapter = new RecordAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        seekBar = findViewById(R.id.seek_bar);
        // 4. 初始化播放器ui
        titleText = findViewById(R.id.title_text);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        playerPanel = findViewById(R.id.player_panel);
        // 5. 开始加载记录
        loadRecords();
    }

    /**
     * Each call starts a new thread, so back-to-back calls run separate loads at the same time.
     */
    final void loadRecords() {
        new Thread(new LoadRecordsTask(this)).start();
    }

    /**
     * 操作播放
     */
    final void togglePlayback() {

        // This only acts when a row is loaded and its player exists. Otherwise the call does
        // nothing, and onPause relies on that.
        if (playingIndex >= 0 && player != null) {
            if (player.isPlaying()) {
                playing = false;
                player.pause();
                playButton.setImageResource(R.drawable.record_record);
            } else {
                playing = true;
                DataHolder.DataHelper.trackClick(getApplicationContext(), "Record List Page", "Play Record", null);
                player.start();
                playButton.setImageResource(R.drawable.record_pause);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Feedback and a reload happen only if the file existed and was deleted. The immediate notify
     * redraws the current list while the reload runs in the background.
     */
    final void deleteRecord(RecordInfo info) {
        if (info != null) {
            File file = new File(info.getPath());
            if (file.exists() && file.delete()) {
                DataHolder.DataHelper.trackClick(getApplicationContext(), "Record List Page", "Delete Record Confirm", null);
                Toast.makeText(getApplicationContext(), 2131231060, Toast.LENGTH_SHORT).show();
                loadRecords();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 播放选中的录音, 已在播放的录音则切换暂停/继续
     */
    final void playSelected() {
        // Tapping the loaded row with a live player toggles pause and resume. Anything else builds
        // a new player for playingIndex, which PositionSelectListener has already set to the
        // tapped row.
        if (selectedIndex == playingIndex && playingIndex >= 0 && player != null) {
            if (player.isPlaying()) {
                playing = false;
                player.pause();
                playButton.setImageResource(R.drawable.record_record);
            } else {
                DataHolder.DataHelper.trackClick(getApplicationContext(), "Record List Page", "Play Record", null);
                playing = true;
                player.start();
                playButton.setImageResource(R.drawable.record_pause);
            }
        } else {
            if (player != null) {
                player.release();
                player = null;
            }
            // MediaPlayer.create returns null when the file cannot be opened; the branch below
            // then clears the row state instead of showing the panel.
            player = MediaPlayer.create(getApplicationContext(),
                    Uri.fromFile(new File(records.get(playingIndex).getPath())));
            if (player == null) {
                playingIndex = -1;
                playing = false;
                adapter.notifyDataSetChanged();
                return;
            }
            player.setOnCompletionListener(completionListener);
            // The poll sets the progress in milliseconds.
            seekBar.setMax(player.getDuration());
            playerPanel.setVisibility(View.VISIBLE);
            player.start();
            playButton.setImageResource(R.drawable.record_pause);
            seekBar.setOnSeekBarChangeListener(seekListener);
            playing = true;
            titleText.setText(records.get(playingIndex).getName());
            // Durations are milliseconds shown as whole seconds, so 65400 ms displays as "65s".
            durationText.setText(records.get(playingIndex).getDuration() / 1000 + "s");
        }
        // A single notify after either path refreshes the row icons and colours.
        adapter.notifyDataSetChanged();
    }

    final void showRenameDialog() {
        DataHolder.DataHelper.trackClick(getApplicationContext(), "Record List Page", "Rename Record", null);
        renameDialog = new RecordNameDialog(this);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.setCallback(new ListRenameListener(this));
        // The dialog shows the name without its extension, so "memo.wav" is offered as "memo".
        renameDialog.setName(records.get(actionIndex).getName().replace(".wav", ""));
        renameDialog.show();
    }

    final void showDeleteDialog() {
        DataHolder.DataHelper.trackClick(getApplicationContext(), "Record List Page", "Delete Record", null);
        deleteDialog = new MessageDialog(this);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setListener(new DeleteConfirmListener(this));
        // The title is the string resource followed by the quoted name and a question mark, with
        // the .wav extension removed.
        deleteDialog.setTitle(getString(2131231059) + " \"" + records.get(actionIndex).getName().replace(".wav", "") + "\"?");
        deleteDialog.show();
    }

    /**
     * Clears all three row indexes and the playback flags. The player is released and the panel
     * hidden only when a player exists.
     */
    final void resetPlayback() {
        actionIndex = -1;
        playingIndex = -1;
        selectedIndex = -1;
        playing = false;
        seeking = false;
        if (player != null) {
            player.release();
            playerPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the seek bar to the player's position, skipped while dragging or past the track end.
     * It always reposts itself 200 ms later, so the loop runs until onDestroy removes its
     * messages.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (player != null && !seeking && player.getCurrentPosition() <= player.getDuration()) {
                seekBar.setProgress(player.getCurrentPosition());
            }
            handler.sendEmptyMessageDelayed(0, 200);
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running track. togglePlayback takes the pause branch because the player is
        // playing.
        if (playing) {
            togglePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        if (handler != null) {
            // Passing null removes every pending message, which ends the self-reposting poll.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek the player. The poll's own setProgress calls report
            // fromUser false, so they do not cause a seek back.
            if (fromUser) {
                if (player != null)
                    player.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The player is released and nulled after each track. The next tap on the same row
            // then fails playSelected's player check and loads the file again.
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            adapter.notifyDataSetChanged();
            PlaybackProgressHandler resetHandler = new PlaybackProgressHandler(RecorderListActivity.this);
            resetHandler.sendEmptyMessageDelayed(0, 500L);
        }
    };

    /**
     * Rows are drawn from records and the playback indexes. Each row's play area, rename and
     * delete views carry their position as a tag for the click listeners.
     */
    final class RecordAdapter extends RecyclerView.Adapter {

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            RecordInfo info = records.get(position);
            // There are three row states. The loaded and playing row is highlighted with the pause
            // icon. The loaded but stopped row uses the playing icon. Every other row uses the
            // play icon.
            if (position == playingIndex && playing) {
                viewHolder.nameText.setTextColor(0xFFFF6E51);
                viewHolder.playIcon.setImageResource(R.drawable.pause);
            } else if (position == playingIndex) {
                viewHolder.nameText.setTextColor(0xFF454545);
                viewHolder.playIcon.setImageResource(R.drawable.playing);
            } else {
                viewHolder.nameText.setTextColor(0xFF454545);
                viewHolder.playIcon.setImageResource(R.drawable.play);
            }

            viewHolder.dateText.setText(info.getDate());
            viewHolder.nameText.setText(info.getName());
            viewHolder.durationText.setText(info.getDuration() / 1000 + "s");
            // The tags are reset on every bind, so a recycled row view reports its current
            // position rather than an old one.
            viewHolder.renameButton.setTag(position);
            viewHolder.deleteButton.setTag(position);
            viewHolder.playArea.setTag(position);
            // New listeners are created on every bind and read the position from the tag at click
            // time.
            viewHolder.playArea.setOnClickListener(new PositionSelectListener(this));
            viewHolder.renameButton.setOnClickListener(new SelectItemClickListener(this));
            viewHolder.deleteButton.setOnClickListener(new EditItemClickListener(this));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_record_item, null));
        }

        @Override
        public final int getItemCount() {
            return records.size();
        }

        /**
         * Row tap: plays the row, or pauses/resumes it when it is the loaded one.
         */
        final class PositionSelectListener implements View.OnClickListener {
            private RecordAdapter adapter;

            PositionSelectListener(RecordAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public final void onClick(View view) {
                // Tapping the loaded row keeps its player, so playSelected toggles it. Tapping
                // another row drops the old player first.
                final int position = (Integer) view.getTag();
                selectedIndex = position;
                if (playingIndex != position) {
                    // Another row: the old player goes, so playSelected loads this row instead of
                    // toggling the old one.
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    playingIndex = position;
                }
                playSelected();
            }
        }

        /**
         * Row rename button.
         */
        final class SelectItemClickListener implements View.OnClickListener {
            private RecordAdapter adapter;

            SelectItemClickListener(RecordAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public final void onClick(View view) {
                // The index is stored before the dialog opens, because showRenameDialog looks up
                // the name through actionIndex.
                actionIndex = (Integer) view.getTag();
                showRenameDialog();
            }
        }

        /**
         * Row delete button.
         */
        final class EditItemClickListener implements View.OnClickListener {
            private RecordAdapter adapter;

            EditItemClickListener(RecordAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public final void onClick(View view) {
                // The delete dialog and its confirm listener use the same actionIndex, which is
                // set before the dialog is built.
                actionIndex = (Integer) view.getTag();
                showDeleteDialog();
            }
        }

    }

    /**
     * Holds one row's views. The play area is the row's info panel, and the rename and delete
     * buttons are the edit and delete views.
     */
    final class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        View deleteButton;
        View playArea;
        View renameButton;
        TextView durationText;
        TextView nameText;
        ImageView playIcon;

        RecordViewHolder(View itemView) {
            super(itemView);

            this.playArea = itemView.findViewById(R.id.info_panel);
            this.nameText = itemView.findViewById(R.id.file_name);
            this.dateText = itemView.findViewById(R.id.record_date);
            this.durationText = itemView.findViewById(R.id.time_text);
            this.renameButton = itemView.findViewById(R.id.edit_button);
            this.deleteButton = itemView.findViewById(R.id.delete_button);
            this.playIcon = itemView.findViewById(R.id.play_button);

            itemView.findViewById(R.id.swipe_panel);


        }
    }
}
