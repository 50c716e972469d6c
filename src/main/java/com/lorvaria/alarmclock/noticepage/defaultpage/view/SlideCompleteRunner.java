package com.lorvaria.alarmclock.noticepage.defaultpage.view;

final class SlideCompleteRunner implements Runnable {
    private NoticePageSlide slide;

    SlideCompleteRunner(NoticePageSlide axis) {
        this.slide = axis;
    }

    /**
     * Reports the start of a drag only when a listener is set.
     */
    @Override
    public final void run() {
        if (slide.listener != null) {
            slide.listener.onSlideStarted();
        }
    }
}
