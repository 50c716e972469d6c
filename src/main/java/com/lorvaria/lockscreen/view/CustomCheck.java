/*
 * A two-option toggle built from the check_text layout. Left means false and right means true. A
 * tap or setChecked repaints the pair and stores the state. A tap then calls performClick, so a
 * click listener set on the whole view is told of the change. isCheck starts as false, but neither
 * side is styled until setChecked or a tap.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

/**
 * 自定义选择器
 */
public class CustomCheck extends LinearLayout{

    private TextView mTvLeft;
    private TextView mTvRight;

    boolean isCheck;
    public CustomCheck(Context context) {
        this(context,null);
    }

    public CustomCheck(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Because this is passed as the root, the layout's views are attached here and inflate
        // returns this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.check_text,this);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);

        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking left highlights left and stores false, as setChecked(false) does; the
                // view's own click listener hears of it.
                checkLeft();
                isCheck = false;
                // isCheck is updated before performClick, so a listener that calls getCheck sees
                // the new value.
                performClick();
            }
        });

        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking right highlights right and stores true.
                checkRight();
                isCheck = true;
                performClick();
            }
        });



    }

    /**
     * Right is shown as selected with white text on blue, and left is greyed out.
     */
    final void checkRight(){
        mTvLeft.setTextColor(Color.GRAY);
        mTvLeft.setBackgroundResource(R.drawable.bg_grey_left);

        mTvRight.setTextColor(Color.WHITE);
        mTvRight.setBackgroundResource(R.drawable.bg_blue_right);
    }

    final void checkLeft(){
        mTvLeft.setTextColor(Color.WHITE);
        mTvLeft.setBackgroundResource(R.drawable.bg_blue_left);

        mTvRight.setTextColor(Color.GRAY);
        mTvRight.setBackgroundResource(R.drawable.bg_grey_right);
    }

    /**
     * Unlike a tap, this does not call performClick, so setting the state from code does not
     * notify the click listener.
     */
    public void setChecked(boolean isCheck){
        this.isCheck = isCheck;
        if (this.isCheck){
            checkRight();
        }else{
            checkLeft();
        }
    }

    public boolean getCheck(){
        return isCheck;
    }

}
