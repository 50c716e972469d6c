/*
 * Holds the shared state for the collapsing header. This covers the header, background and scale
 * layout found inside an AlarmParallaxLayout, ranges read from dimension resources, the parallax
 * factors, and the accumulated scroll offset of each attached RecyclerView. ParallaxScrollListener
 * reads and writes these package-level fields on every scroll event, so the controller does no
 * layout work itself. The header gets a touch listener that consumes all of its touches.
 */
package com.lorvaria.alarmclock.main.parallax;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.view.AlarmParallaxLayout;
import com.lorvaria.alarmclock.main.view.TransScaleLayout;

import java.util.HashMap;

public final class ParallaxController {
    View background;
    ViewGroup header;
    Context context;
    TransScaleLayout scaleLayout;
    //当前滑动到的RecyclerView
    private RecyclerView recyclerView;
    //联动的RecyclerView
    RecyclerView linkedRecyclerView;
    //视差滑动距离(parallaxMax - parallaxMin)
    float parallaxRange = -1;
    //content 缩放高度差(contentHeight - contentMinHeight)
    float fadeRange = -1;
    //背景层视差因子
    float bgFactor = 2.7f;
    //前景层视差因子
    float layerFactor = 2;
    //滑动进度(0~1)和上次处理的滑动距离
    float progress = 0, offset = -1;
    /**
     * Keyed by RecyclerView; each value is the summed dy since attach, seeded from getScrollY.
     */
    HashMap<Object, Integer> scrollOffsets = new HashMap<>();
    float baseHeight=-1;
    public ParallaxController(AlarmParallaxLayout header) {
        this.header = (ViewGroup) header.findViewById(R.id.header);
        this.background = header.findViewById(R.id.bg_parallax);

        this.scaleLayout = (TransScaleLayout)this.header.findViewById(R.id.parent_layout);
        this.header.findViewById(R.id.time_content);
        this.header.findViewById(R.id.next_alarm_text);
        this.background.findViewById(R.id.bg_view);
        this.header.setOnTouchListener(new TouchConsumer());
        context = this.header.getContext();
        //header总高度(展开)
        this.headerMaxHeight = context.getResources().getDimension(R.dimen.parallaxMax);
        //header最小收缩高度
        this.headerMinHeight = context.getResources().getDimension(R.dimen.parallaxMin);
        context.getResources().getDimension(R.dimen.headerElevation);
        this.scrollStep = context.getResources().getDimension(R.dimen.scrollStep);
        //parallaxRange 范围 = 总高度 - 最小高度
        this.parallaxRange = headerMaxHeight - headerMinHeight;
        context.getResources().getDimension(R.dimen.default_log_height);
        context.getResources().getDimension(R.dimen.text_big);
        //content 可缩放的高度差
        fadeRange = context.getResources().getDimension(R.dimen.contentHeight)-context.getResources().getDimension(R.dimen.contentMinHeight);
    }

    /**
     * reduces the stored scroll offset of the current recyclerView by one scroll step
     */
    public void reduceScrollOffset() {
        if (scrollOffsets != null && recyclerView != null) {
            // For example, a stored 100 with a scrollStep of 24.5 becomes 75, because the int cast
            // truncates the float result of 75.5.
            int scrollOffset = scrollOffsets.get(recyclerView);
            scrollOffsets.put(recyclerView, (int) (scrollOffset - scrollStep));
        }
    }

    /**
     * attach the controller to the recycleViews
     *
     * @param recyclerView the recyclerView
     * @param linkedView   linked recyclerView
     */
    public void attachRecyclerViews(RecyclerView recyclerView, RecyclerView linkedView) {
        if (recyclerView == null) {
            return;
        }
        // Each call replaces the current and linked views and adds one more
        // ParallaxScrollListener. linkedView must be non-null once this list scrolls, because the
        // listener mirrors scrolls to it.
        this.recyclerView = recyclerView;
        this.linkedRecyclerView = linkedView;
        scrollOffsets.put(this.recyclerView, this.recyclerView.getScrollY());
        recyclerView.addOnScrollListener(new ParallaxScrollListener(this));
    }
    //最大可滑动高度
    private float headerMaxHeight;
    //最小可滑动高度
    private float headerMinHeight;
    //滑动步长
    private float scrollStep;

}
