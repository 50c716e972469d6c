/*
 * Posted with a delay by RateAnimView to start its frame animator on the UI thread.
 */
package com.lorvaria.alarmclock.guide.view;

final class StartFramesRunnable implements Runnable {

    private RateAnimView view;

    StartFramesRunnable(RateAnimView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.frameAnimator.start();
    }

}
