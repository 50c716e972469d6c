/*
 * Turns each scroll of an attached RecyclerView into header motion and keeps that list's running
 * offset in the controller. It mirrors active scrolls to the linked list and moves the header,
 * content and background at different rates. It also shrinks the content and stores the collapse
 * progress that the next event uses.
 */
package com.lorvaria.alarmclock.main.parallax;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.lorvaria.alarmclock.R;

final class ParallaxScrollListener extends RecyclerView.OnScrollListener {
    private ParallaxController controller;
    private boolean atTop;

    ParallaxScrollListener(ParallaxController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolls are copied to the linked list only while dragging or flinging, not while idle.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            controller.linkedRecyclerView.scrollBy(dx,  dy);
        }
        int offset = controller.scrollOffsets.get(recyclerView);
        // Negative offsets are clamped to 0 before dy is added, so a negative stored offset never
        // carries into the sum.
        if (offset < 0) {
        	offset = 0;
        }
        offset += dy;
        controller.scrollOffsets.put(recyclerView, offset);
        // The first time the offset reaches 0, only atTop is set and nothing moves; later zero
        // offsets take the path below.
        if (offset == 0 && !atTop) {
            atTop = true;
        } else {
            if (controller.offset != -1 && offset == controller.offset) {
                return;
            }
            if (offset == controller.offset) {
                return;
            }
            final float offsetY = -offset;
            if (controller.header != null) {
                // With a 200 range and an offset of 100, the header moves to -100, the scale
                // layout to +50 and the background to about -37. Past 200, all three stay at their
                // limits.
                if (offsetY >= -controller.parallaxRange) {
            	    ViewCompat.setTranslationY(controller.scaleLayout, (int)offset / controller.layerFactor);
                    ViewCompat.setTranslationY(controller.header, offsetY);  
                    ViewCompat.setTranslationY(controller.background, offsetY / controller.bgFactor);
                } else {
                	ViewCompat.setTranslationY(controller.scaleLayout, controller.parallaxRange / controller.layerFactor);  
                    ViewCompat.setTranslationY(controller.header, -controller.parallaxRange);
                    ViewCompat.setTranslationY(controller.background, -controller.parallaxRange / controller.bgFactor);
                
                }
                if (controller.baseHeight==-1) {
                	controller.baseHeight = controller.context.getResources().getDimension(R.dimen.contentHeight);
                }
                // This uses the progress stored by the previous event, because progress is updated
                // only further down. For example, a base of 300, a fadeRange of 120 and a progress
                // of 0.5 give 0.8.
                float scaleY = (controller.baseHeight-controller.fadeRange * controller.progress)/controller.baseHeight;
                controller.scaleLayout.setScale(scaleY);
                //header 不低于顶部原位
                if (ViewCompat.getY(controller.header) >= 0) {
                    ViewCompat.setY(controller.header, 0);
                }
            }
            // An offset of 250 with a range of 200 gives 1. A zero range with an offset of 0 gives
            // NaN, which leaves progress and offset unchanged.
            float progress = Math.min(controller.parallaxRange, offset) / controller.parallaxRange;
            if (!Float.isNaN(progress)) {
                controller.progress = Math.max(0, Math.min(progress, 1));
                controller.offset = offset;
            }
        }
    }
}
