/*
 * Row view for one notification: a RelativeLayout that, once inflated from XML, finds its icon,
 * title, content and timestamp children. It exposes them through getters so the adapter can fill
 * them.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public class NotificationListItem extends RelativeLayout{
    private ImageView mNotificationIcon;
    private TextView mNotificationTitle;
    private TextView mNotificationContent;
    private TextView mTimestamp;


    public NotificationListItem(Context context) {
        super(context);
    }

    public NotificationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The super call comes first, then the children are looked up; the getters return null
        // before this runs, or for an instance built in code without inflation.
        super.onFinishInflate();

        mNotificationIcon = (ImageView) findViewById(R.id.message_icon);
        mNotificationTitle = (TextView) findViewById(R.id.message_title);
        mNotificationContent = (TextView) findViewById(R.id.message_content);
        mTimestamp = (TextView) findViewById(R.id.message_timestamp);
    }

    /**
     * Called by the adapter on each reused row before binding; its body is empty.
     */
    public void cleanup() {

    }

    public ImageView getNotificationIcon() {
        return mNotificationIcon;
    }

    public TextView getNotificationTitle() {
        return mNotificationTitle;
    }

    public TextView getNotificationContent() {
        return mNotificationContent;
    }

    public TextView getTimestamp() {
        return mTimestamp;
    }

    public NotificationListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
