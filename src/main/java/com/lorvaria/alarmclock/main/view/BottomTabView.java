/*
 * Builds a bottom tab bar from a list of tab icons and animates tab selection. setTabs adds
 * nothing unless the count is even and the listener is non-null; it splits the tabs into a left
 * and a right column around an empty gap, then selects tab 0. selectTab swaps the selected and
 * unselected images, then runs a 200 ms animation whose values reach TabWeightListener and
 * TabIndicatorWeightListener on each frame. Which tab grows depends on the currentIndex field, not
 * on the argument.
 */
package com.lorvaria.alarmclock.main.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.main.ad.ClockIcons;
import com.lorvaria.lockscreen.R;

import java.util.List;

public class BottomTabView extends LinearLayout {
    List<ClockIcons> tabItems;
    LinearLayout leftColumn;
    LinearLayout rightColumn;
    BaseAlarmAdapter.OnItemClickListener tabListener;

    /**
     * selectTab only reads this field; nothing shown here changes it.
     */
    int currentIndex = 0;
    /**
     * Holds -1 before the first selectTab; after each call it holds currentIndex, not the index
     * argument.
     */
    private int lastIndex = -1;

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setTabs(List<ClockIcons> itemList, BaseAlarmAdapter.OnItemClickListener listener) {
        tabItems = itemList;
        tabListener = listener;
        int count = itemList.size();
        // Tabs are split evenly into a left and a right column around an empty gap
        if (count % 2 == 0) {
            if (listener == null) {
                return;
            }
            leftColumn = new LinearLayout(getContext());
            // Each column weighs half the tab count and the gap weighs 1, with each tab weighing 1
            // inside its column, so the gap is one tab wide: 4 tabs give weights 2, 1, 2.
            LayoutParams leftLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, itemList.size() / 2);
            addView(leftColumn, leftLp);
            View empty = new View(getContext());
            LayoutParams emptyLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
            addView(empty, emptyLp);
            rightColumn = new LinearLayout(getContext());
            LayoutParams rightLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, itemList.size() / 2);
            addView(rightColumn, rightLp);
            for (int i = 0; i < count; i++) {
                ClockIcons entity = itemList.get(i);
                View tabView = inflate(getContext(), 2130968627, null);
                // The index in the tag travels with the clicked view to TabClickListener.
                tabView.setTag(i);
                tabView.setOnClickListener(new TabClickListener(this));
                ImageView selected = (ImageView) tabView.findViewById(R.id.img_selected);
                selected.setImageDrawable(entity.getDayIcon());
                ImageView unselect = (ImageView) tabView.findViewById(R.id.img_unselect);
                unselect.setImageDrawable(entity.getNightIcon());
                TextView label = (TextView) tabView.findViewById(R.id.txt_label);
                label.setText(entity.getLabel());
                LayoutParams tabLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                if (i < count / 2) {
                    leftColumn.addView(tabView, tabLp);
                } else {
                    rightColumn.addView(tabView, tabLp);
                }
            }
            // On the first call lastIndex is -1, so nothing is deselected.
            selectTab(0);
            postInvalidate();
        }

    }

    public final void selectTab(int index) {
        if (index == lastIndex) {
            return;
        }
        if (lastIndex != -1) {
            View old;
            // Right-column children are addressed by index minus half the count: with 4 tabs, tab
            // 3 is child 1 of rightColumn.
            if (isInLeftColumn(lastIndex)) {
                old = leftColumn.getChildAt(lastIndex);
            } else {
                old = rightColumn.getChildAt(lastIndex - tabItems.size() / 2);
            }
            old.findViewById(2131689816).setVisibility(View.GONE);
            old.findViewById(R.id.img_unselect).setVisibility(View.VISIBLE);
        }
        View current;
        if (isInLeftColumn(index)) {
            current = leftColumn.getChildAt(index);
        } else {
            current = rightColumn.getChildAt(index - tabItems.size() / 2);
        }
        current.findViewById(2131689816).setVisibility(View.VISIBLE);
        current.findViewById(R.id.img_unselect).setVisibility(View.GONE);
        ObjectAnimator tabAnimator = null, indicatorAnim = null;
        AnimatorSet set = new AnimatorSet();
        // The grow animation, from 1.0 to 1.2 on the property name xxs, targets currentIndex
        // rather than the index argument.
        int currentIndex = this.currentIndex;
        if (isInLeftColumn(currentIndex)) {
            tabAnimator = ObjectAnimator.ofFloat(leftColumn.getChildAt(currentIndex), "xxs", 1.0f, 1.2f);
        } else {
            tabAnimator = ObjectAnimator.ofFloat(rightColumn.getChildAt(currentIndex - tabItems.size() / 2), "xxs", 1.0f, 1.2f);
        }
        tabAnimator.addUpdateListener(new TabWeightListener(this, currentIndex));
        // A shrink from 1.2 back to 1.0 runs alongside it only when a previous tab exists and
        // differs from currentIndex.
        if (lastIndex >= 0 && lastIndex != this.currentIndex) {
            int lastIndex = this.lastIndex;
            if (isInLeftColumn(lastIndex)) {
                indicatorAnim = ObjectAnimator.ofFloat(leftColumn.getChildAt(lastIndex), "xxs", 1.2f, 1.0f);
            } else {
                indicatorAnim = ObjectAnimator.ofFloat(rightColumn.getChildAt(lastIndex - tabItems.size() / 2), "xxs", 1.2f, 1.0f);
            }
            indicatorAnim.addUpdateListener(new TabIndicatorWeightListener(this, lastIndex));
        }
        if (null != indicatorAnim) {
            set.play(tabAnimator).with(indicatorAnim);
        } else {
            set.play(tabAnimator);
        }
        set.setDuration(200);
        set.start();
        // The next call's early return and deselection compare against this value.
        this.lastIndex = this.currentIndex;
    }

    /**
     * Needs tabItems, so setTabs must run first; with 6 tabs, indices 0 to 2 are in the left
     * column.
     */
    final boolean isInLeftColumn(int index) {
        return index < tabItems.size() / 2;
    }
}
