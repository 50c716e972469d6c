/*
 * Shows a duration given in minutes as an hour number and a minute number, hiding the hour part
 * when it is under an hour. After inflation it fills itself from a fixed layout and keeps the
 * views that setTime writes to.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public class TimeView extends LinearLayout {
    private TextView mHourNum;
    private TextView mMinNum;
    private TextView mHour;
    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setTime writes to the fields found here, so it must run after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.lockersdk_layout_time_view,this);
        mHourNum = (TextView)findViewById(R.id.hour_num);
        mHour = (TextView) findViewById(R.id.hour);
        mMinNum = (TextView) findViewById(R.id.min_num);
        findViewById(R.id.min);
    }
    /**
     * 设置时间
     * @param time 单位为分钟
     */
    public void setTime(long time){
        // Example: 135 gives hour 2 and min 15, shown as "2 " and " 15 ". For 45, hour is 0, so
        // both the hour number and its label are hidden.
        int hour=(int)(time/60);
        int min=(int) (time%60);
        mHourNum.setText(hour+" ");
        mMinNum.setText(" "+min+" ");
        if (hour==0){
            mHour.setVisibility(GONE);
            mHourNum.setVisibility(GONE);
        }else{
            mHour.setVisibility(VISIBLE);
            mHourNum.setVisibility(VISIBLE);
        }
    }
}
