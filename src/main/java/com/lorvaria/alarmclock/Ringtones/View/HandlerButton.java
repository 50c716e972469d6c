/*
 * An image button for a ringtone row whose picture reflects that row's state. Each constructor
 * starts it with the play image. The three show methods switch among the play image and two pause
 * images, decoding a new bitmap from resources on every call.
 */
package com.lorvaria.alarmclock.Ringtones.View;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lorvaria.alarmclock.R;

/**
 * 适配器操作图标
 */
public class HandlerButton extends AppCompatImageView {
    public HandlerButton(Context context) {
        super(context);
        initIcon();
    }
    public HandlerButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIcon();
    }
    public HandlerButton(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        initIcon();
    }

    /**
     * Uses the same resource as showDefaultIcon, so a fresh button and a reset button look the
     * same.
     */
    private void initIcon() {
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_mi_play));
    }
    /**
     * 点击按钮
     * @return 是否成功
     */
    @Override
    public boolean performClick() {
        // Calls through and returns the parent result unchanged.
        return super.performClick();
    }
    /**
     * 显示播放图标
     */
    public final void showPlayingIcon() {
        // Sets the pause image. ItemClickListener uses it right after choosing a row, and
        // onBindViewHolder uses it for a chosen row whose silent flag is clear.
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_mi_pause));
    }

    /**
     * 显示默认图标
     */
    public final void showDefaultIcon() {
        // Play image, used for rows with neither flag set, after a play toggle stops a row, and by
        // resetOthers.
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_mi_play));
    }

    /**
     * 显示暂停图标
     */
    public final void showPausedIcon() {
        // Second pause image, used for rows started from their play button without being chosen,
        // meaning silent is set but loop is clear.
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_mi_pause_less));
    }

}
