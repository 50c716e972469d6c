/*
 * After each global layout, reads the on-screen rectangles of the page's two anchors and of the
 * slide view, and passes them to NoticePageSlide as its start, end and container bounds. A fresh
 * Rect is created for each of them.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private NoticePage page;

    PageLayoutListener(NoticePage page) {
        this.page = page;
    }

    @Override
    public final void onGlobalLayout() {
        Rect leftRect = new Rect();
        page.leftAnchor.getGlobalVisibleRect(leftRect);
        page.slide.setStartBounds(leftRect);
        Rect rightRect = new Rect();
        page.rightAnchor.getGlobalVisibleRect(rightRect);
        page.slide.setEndBounds(rightRect);
        Rect containerRect = new Rect();
        page.slide.getGlobalVisibleRect(containerRect);
        page.slide.setContainerBounds(containerRect);
    }
}
