/*
 * Tells the slide's listener that sliding finished, passing true only when targetBounds ==
 * endBounds, and does nothing when no listener is set.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

final class SlideStateRunner implements Runnable {
    private NoticePageSlide noticePageSlide;

    SlideStateRunner(NoticePageSlide slide) {
        this.noticePageSlide = slide;
    }

    @Override
    public final void run() {
        if (noticePageSlide.listener != null) {
            noticePageSlide.listener.onSlideFinished(noticePageSlide.targetBounds == noticePageSlide.endBounds);
        }
    }
}
