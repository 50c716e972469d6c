/*
 * Reacts to the egg view. The first hit stops the bobbing hint and hides it, and finishing calls
 * the page's action listener.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

import com.lorvaria.alarmclock.noticepage.eggpage.view.GoldenEggView;

final class EggViewCallback implements GoldenEggView.Callback {
    private GoldenEggPage page;

    EggViewCallback(GoldenEggPage eggPage) {
        this.page = eggPage;
    }

    @Override
    public final void onHitStart() {
        // Setting shakeAnimator to null makes later hits skip this until startHintAnimation
        // creates a new animator.
        if (page.hintView != null && page.shakeAnimator != null) {
            page.shakeAnimator.cancel();
            page.shakeAnimator = null;
            page.hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinish() {
        page.actionListener.onAction();
    }
}
