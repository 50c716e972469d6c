/*
 * Shows the missions in a RecyclerView and keeps the list in step with the saved prefer mission.
 * Every refresh goes through MissionFragmentHandler on the main looper. onResume posts
 * MSG_REFRESH_LIST, and the handler rebuilds missionItems from DataHelper.getMissionItems with the
 * preferred mission marked, then notifies the adapter. Row clicks and the "more missions" card
 * reach the fragment only through that handler. onDestroyView drops pending refreshes and clears
 * missionList, so a late message finds no view to touch.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.model.MissionItem;
import com.lorvaria.alarmclock.mission.model.MissionViewHolder;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mission tab: every mission from DataHelper.getMissionItems, the preferred one (the mission
 * new alarms get) marked. Tapping a mission makes it the preferred one; the "more missions" card
 * is only logged.
 */
public class MissionFragment extends Fragment {

    /**
     * The only message the handler acts on; any other value of what is ignored.
     */
    private static final int MSG_REFRESH_LIST = 1;

    private RecyclerView missionList;
    /**
     * Owned by the fragment and rebuilt in place by the handler. The adapter reads it directly, so
     * it must change only on the main thread, just before notifyDataSetChanged.
     */
    private final List<MissionItem> missionItems = new ArrayList<>();
    /**
     * Created with the fragment rather than the view, so the same handler serves every view the
     * fragment creates; it holds the fragment itself.
     */
    private final MissionFragmentHandler handler = new MissionFragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mission, container, false);
        missionList = (RecyclerView) root.findViewById(R.id.mission_list);
        missionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        missionList.setAdapter(new MissionAdapter());
        // Its listener gets the handler rather than the fragment, as the row listeners do.
        root.findViewById(R.id.comingSoonLayout).setOnClickListener(new MissionContinueClickListener(handler));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prefer mission can change elsewhere (edit screen, ring page), so reload on return.
        refreshMissionList();
    }

    @Override
    public void onDestroyView() {
        handler.removeMessages(MSG_REFRESH_LIST);
        // Nulling the list is what makes handleMessage skip any message that arrives after the
        // view is gone.
        missionList = null;
        super.onDestroyView();
    }

    /**
     * Reloads the missions, with the saved prefer mission marked, on the main thread.
     */
    final void refreshMissionList() {
        // Posting to the main-looper handler instead of refreshing directly lets callers on any
        // thread ask for a reload.
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

    /**
     * Runs the list refresh on the main thread; the click listeners reach the fragment through it.
     */
    static final class MissionFragmentHandler extends Handler {
        MissionFragment fragment;

        MissionFragmentHandler(MissionFragment fragment) {
            super(Looper.getMainLooper());
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Dropped when the view is gone or the fragment is detached.
            if (msg.what != MSG_REFRESH_LIST || fragment.getActivity() == null || fragment.missionList == null) {
                return;
            }
            Context context = fragment.getActivity().getApplicationContext();
            fragment.missionItems.clear();
            // The prefer mission id is read fresh each time, so a change saved elsewhere shows on
            // the next refresh.
            fragment.missionItems.addAll(DataHolder.DataHelper.getMissionItems(context, AlarmPreferences.getPreferMission(context)));
            fragment.missionList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * One row per mission; the row is the prefer button and carries the mission id as its tag.
     */
    final class MissionAdapter extends RecyclerView.Adapter<MissionViewHolder> {

        @Override
        public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission, parent, false));
        }

        @Override
        public void onBindViewHolder(MissionViewHolder holder, int position) {
            MissionItem item = missionItems.get(position);
            // isChecked marks the prefer mission, and it drives the icon, the check state and the
            // selected frame together.
            boolean preferred = item.isChecked();
            holder.title.setText(item.getName());
            holder.icon.setImageDrawable(preferred ? item.getSelectedIcon() : item.getIcon());
            holder.levelView.setLevel(item.getLevel());
            holder.check.setSelected(preferred);
            holder.selectedFrame.setVisibility(preferred ? View.VISIBLE : View.GONE);
            holder.lockView.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
            holder.overlay.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
            // The last row hides its divider; with 4 missions, only position 3 has none.
            holder.divider.setVisibility(position == missionItems.size() - 1 ? View.GONE : View.VISIBLE);
            // Rows are recycled, so the tag and listener are set on every bind; a locked row must
            // get null to drop a listener left from an earlier binding.
            holder.container.setTag(item.getMissionId());
            // A locked mission cannot be preferred.
            holder.container.setOnClickListener(item.isLocked() ? null : new MissionPreferenceClickListener(handler));
        }

        @Override
        public int getItemCount() {
            return missionItems.size();
        }
    }
}
