/*
 * Builds a collapsible card: a header with a title and an arrow, a RecyclerView of ringtones, and
 * a footer. The constructor inflates the layout and wires the header to ToggleClickListener, but
 * no adapter exists until setRingtones is called. setRingtones creates the adapter, which reports
 * row events through AdapterEventForwarder to the listener given to setListener. The activity's
 * group listeners call getAdapter and test it for null, because it stays null until setRingtones
 * runs.
 */
package com.lorvaria.alarmclock.Ringtones.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.Ringtones.CustomLinearLayoutManager;
import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;

import java.util.List;

/**
 * 分组折叠视图，分组单元的主要部分
 */
public class CustomExpandView extends FrameLayout {
    /**
     * 折叠布局对象；图标视图；标题视图
     */
    private RelativeLayout header;
    /**
     * arrowView, footerView, expanded and ringtoneList are package-private so ToggleClickListener
     * and AdapterEventForwarder in this package can change them directly.
     */
    ImageView arrowView;
    private TextView titleView;
    /**
     * 标题文本
     */
    private String title;
    /**
     * 底栏视图
     */
    ImageView footerView;
    /**
     * 折叠状态标志
     */
    boolean expanded;
    /**
     * 事件监听器
     */
    OnExpandListener listener;
    /**
     * 铃声列表与适配器对象
     */
    private RingtoneAdapter adapter;
    /**
     * AdapterEventForwarder reads the adapter back through this list rather than through the
     * adapter field, and casts it to RingtoneAdapter.
     */
    RecyclerView ringtoneList;
    /**
     * 返回铃声适配器
     * @return 铃声适配器对象
     */
    public final RingtoneAdapter getAdapter() {
        // Returns null until setRingtones has run.
        return adapter;
    }
    /**
     * 设置点击，选择，取消选择事件监听器
     * @param expandListener 监听器对象
     */
    public final void setListener(OnExpandListener expandListener) {
        // Only one listener is kept; a later call replaces the earlier one. Null turns off
        // forwarding, because AdapterEventForwarder checks for it.
        listener = expandListener;
    }

    /**
     * 初始化视图参数
     * @param context 上下文
     */
    public CustomExpandView(Context context) {
        this(context, null);
    }

    public CustomExpandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomExpandView(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);

        // Reads the title from the CustomExpandView styleable at index 0. getString yields null
        // when the attribute is absent from the XML, leaving the title empty.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomExpandView, style, 0);
        title = attributes.getString(0);
        // The TypedArray goes back to the framework here and must not be read after this point.
        attributes.recycle();
        setBackgroundResource(R.drawable.white_card_bc);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the XML root's layout parameters are not applied; the root
        // is attached afterwards with addView.
        View rootView = inflater.inflate(R.layout.expandable_view_layout, null);
        header = (RelativeLayout) rootView.findViewById(R.id.expand_header);
        titleView = (TextView)rootView.findViewById(R.id.title);
        titleView.setText(title);
        arrowView = (ImageView)rootView.findViewById(R.id.image_icon);
        footerView = (ImageView)rootView.findViewById(R.id.expand_footer);
        header.setOnClickListener(new ToggleClickListener(this));
        ringtoneList = (RecyclerView)rootView.findViewById(R.id.layout_ringtone_list);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.disableScrolling();
        ringtoneList.setLayoutManager(layoutManager);
        addView(rootView);
    }

    /**
     * 设置子部件所需的铃声列表内容
     * @param ringtoneConfigs 所需显示的配置文件列表
     * @param handler 播放控制的Handler
     */
    public final void setRingtones(List<RingtoneConfig> ringtoneConfigs, RingtoneActivity.PlaybackHandler handler) {
        // Each call builds a new adapter, replacing any earlier one. The list reference is stored,
        // not copied, so flag changes made by the adapter's listeners land in the caller's
        // RingtoneConfig objects.
        adapter = new RingtoneAdapter(getContext(), new AdapterEventForwarder(this), ringtoneConfigs);
        footerView.setVisibility(VISIBLE);
        // The handler is set before setAdapter, because each view holder copies selectionListener
        // when onCreateViewHolder builds it.
        adapter.setSelectionListener(handler);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        ringtoneList.setItemAnimator(null);
        ringtoneList.setAdapter(adapter);
    }

    /**
     * 停止播放并清除列表中的播放状态
     */
    public final void resetSelection() {
        // Playback is stopped through the shared SoundPlayer before the row flags are cleared.
        SoundPlayer.getInstance(getContext()).stopPlayback();
        RingtoneAdapter adapter  = (RingtoneAdapter)ringtoneList.getAdapter();
        if (adapter != null) {
            // Only the silent flags are cleared, so the loop flags, and with them the chosen row's
            // indicator, remain.
            adapter.deselectAll();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择与取消选择监听器接口
     */
    public interface OnExpandListener {
        /**
         * Called after a row tap, with that row's config, through AdapterCallback.onSelected.
         */
        void onRingtoneChosen(RingtoneConfig ringtoneConfig);
        /**
         * Called after a row's play button is toggled, through AdapterCallback.onCleared.
         */
        void onReset();
    }
}
