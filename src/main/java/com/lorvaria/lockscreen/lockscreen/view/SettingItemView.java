/*
 * A settings-row view that reads a title, summary, switch flag, left padding, icon and title
 * margin from XML in init, then applies them in onFinishInflate after inflating a fixed layout
 * into itself. A row either shows a toggle switch or a content text. Switch changes are re-sent to
 * one OnCheckedChangeListener with the row itself as the source. The content text can back a
 * single-choice picker: setChooseList stores parallel label and value arrays plus the current
 * value, and showSubListDialog opens a dialog that updates the label and reports the chosen value.
 * Child views exist only once onFinishInflate has run, so setters that touch them need it first.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.andexert.library.RippleView;
import com.lorvaria.lockscreen.view.SwitchView;

/**
 * 功能描述：设置item
 *           主要作用：可以添加icon  title  summary(可选) 和switch(可选)
 */
public class SettingItemView extends RippleView implements SwitchView.OnCheckedChangeListener{

    private ImageView mIvIcon;

    /**
     * 定义需要显示的内容
     */
    private String mTitle,mSummary;

    /**
     * 左边距
     */
    private int mLeftMargin;

    /**
     * 是否是switch
     */
    private boolean mIsSwitch;
    private SwitchView mSwitch;
    private TextView mTitleView;
    private TextView mSummaryView;
    /**
     * 回调
     */
    private  OnCheckedChangeListener mOnCheckedChangeListener;
    private int mIconRes;
    private float mTitleLeftMargin;

    /**
     * No attributes are read here, so the title, summary, switch flag, icon and margins keep their
     * Java defaults of null, false and zero.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    /**
     * 初始化布局  style 等
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes are only stored here; nothing is shown until onFinishInflate applies them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
       //1 title
        mTitle = typedArray.getString(R.styleable.SettingItemView_si_title);
        //2  summary
        mSummary = typedArray.getString(R.styleable.SettingItemView_si_summarry);
        //3 isSwitch
        mIsSwitch = typedArray.getBoolean(R.styleable.SettingItemView_si_isSwitch,mIsSwitch);
        // When the attribute is absent, the left padding falls back to the shared item padding
        // dimension.
        mLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SettingItemView_si_leftMargin,getResources().getDimensionPixelSize(R.dimen.lockersdk_settings_item_common_padding_left));
        // A resource id of 0 means no icon, and onFinishInflate then hides the icon view.
        mIconRes = typedArray.getResourceId(R.styleable.SettingItemView_si_icon,0);
        mTitleLeftMargin = typedArray.getDimension(R.styleable.SettingItemView_si_titleLeftMargin, 0);
        // The TypedArray must be recycled once its values are copied out and must not be read
        // afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root attaches the layout's children to the row and returns
        // the row, so the padding applies to the row itself. Top and bottom padding are forced to
        // zero, while the right padding is kept.
        ViewGroup viewGroup=(ViewGroup) inflate(getContext(), R.layout.lc_setting_item_layout,this);
        viewGroup.setPadding(mLeftMargin,0,viewGroup.getPaddingRight(),0);
        mTitleView = (TextView) findViewById(R.id.setting_item_title);
        mSummaryView = (TextView) findViewById(R.id.setting_item_summary);
        mIvIcon = (ImageView) findViewById(R.id.setting_item_icon);
        mContentView = (TextView) findViewById(R.id.setting_item_content);
        mSwitch = (SwitchView) findViewById(R.id.setting_item_switch);
        // The row listens to its own switch so it can pass changes on with itself, not the switch,
        // as the source.
        mSwitch.setOnCheckedChangeListener(this);
        View titleSummaryView = (View)findViewById(R.id.setting_item_title_summary);
        // Only a present, non-gone title/summary block gets the margin. The cast requires that
        // block's parent in the layout to be a LinearLayout.
        if (titleSummaryView != null && titleSummaryView.getVisibility() != View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleSummaryView.getLayoutParams();
            layoutParams.leftMargin =  (int)mTitleLeftMargin;
            titleSummaryView.setLayoutParams(layoutParams);
        }
        if (mTitle != null) {
            mTitleView.setText(mTitle);
        }
        if (mSummary != null) {
            mSummaryView.setText(mSummary);
        }
        // Switch rows hide the content text and get fixed track and thumb colours; all other rows
        // hide the switch, so a row never shows both.
        if (mIsSwitch){
            mContentView.setVisibility(GONE);
            mSwitch.setColor(getResources().getColor(R.color.switch_trackColor),
                        getResources().getColor(R.color.main_blue_color),
                        getResources().getColor(R.color.switch_thumbColor),
                        getResources().getColor(R.color.main_blue_color));
        }else{
            mSwitch.setVisibility(GONE);
        }
        if (mIconRes != 0) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(mIconRes);
        }else{
            mIvIcon.setVisibility(GONE);
        }
    }
    //-----------------------------------------------------------------------------------------------
    //
    //                           switch 相关的方法
    //前提条件设置了isSwitch 为ture
    //                           1 可以自定义设置颜色  2 管理切换回调
    //
    //---------------------------------------------------------------------------------------------
    /**
     * 设置开关按钮的color
     * @param trackColor
     * @param activeTrackColor
     * @param thumbColor
     * @param activeThumbColor
     */
    public void setSwitchColor(int trackColor, int activeTrackColor, int thumbColor, int activeThumbColor){
        // The null check lets this be called before inflation without effect.
        if (mSwitch != null) {
            mSwitch.setColor(trackColor,activeTrackColor,thumbColor,activeThumbColor);
        }
    }

    /**
     * 设置显示文本
     * @param value
     */
    public void setContent(String value){
        // This text is used both for plain values and for the picker's current label.
        mContentView.setText(value);
    }

    /**
     * 反转
     */
    public void toggle(){
        // This delegates to the inflated switch, so the view must already be inflated.
        mSwitch.toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener){
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setChecked(boolean isChecked){
        mSwitch.setChecked(isChecked);
    }

    /**
     * A null string hides the summary view instead of changing its text; nothing here shows it
     * again later.
     */
    public void setSummaryText(String str) {
        if (mSummaryView != null && str != null) {
            mSummaryView.setText(str);
        } else {
            mSummaryView.setVisibility(GONE);
        }
    }

    public void setTitleText(String str) {
        // A null string leaves the current title as it is.
        if (mTitleView != null && str != null) {
            mTitleView.setText(str);
        }
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // With no listener set, the change is dropped.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    //切换回调

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView v, boolean isChecked);
    }
    //-----------------------------------------------------------------------------------------------
    //
    //                           普通的点击相关处理
    //                           1 弹框显示,设置值    2 直接隐藏状态
    //
    //------------------------------------------------------------------------------------------------
    CharSequence[] mEntries;
    /**
     * This array runs parallel to mEntries: the value at index i belongs to the label at index i.
     */
    int[] mEntryValues;
    private int mValue;
    /**
     * 当前选中项的下标
     */

    int mClickedDialogEntryIndex;

    TextView mContentView;
    /**
     * Example: entries {"Off","5 min","10 min"}, values {0,5,10} and value 5 give index 1 and the
     * label "5 min"; value 7 gives -1, and the content text is set to null.
     */
    public void setChooseList(CharSequence[] entries,int[]values,int value){
            this.mEntries=entries;
            mEntryValues=values;
             mValue=value;
             mClickedDialogEntryIndex= getValueIndex();
             mContentView.setText(mClickedDialogEntryIndex >= 0 ? mEntries[mClickedDialogEntryIndex] : null);
    }
    /**
     * setChooseList must have run first. The dialog uses the XML title and pre-checks the current
     * index, where -1 checks nothing. A pick stores the index, updates the label, passes the value
     * rather than the index to the callback, then dismisses. The cancel button changes nothing.
     */
    public void showSubListDialog(final OnChooseListClickCallback callback){
        new AlertDialog.Builder(getContext()).setTitle(mTitle).setNegativeButton(R.string.cancle, null).setSingleChoiceItems(mEntries, mClickedDialogEntryIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mClickedDialogEntryIndex=which;
                mContentView.setText(mEntries[which]);
                callback.onListItemClick(mEntryValues[which]);
                dialog.dismiss();
            }
        }).create().show();
    }
    private int getValueIndex(){
        return findIndexOfValue(mValue);
    }
    /**
     * The scan runs from the end, so among duplicate values the last one wins: values {5,10,5}
     * with value 5 give 2. A null array or no match gives -1.
     */
    private int findIndexOfValue(int value) {
        if (this.mEntryValues != null) {
            for (int i = this.mEntryValues.length - 1; i >= 0; i--) {
                if (this.mEntryValues[i] == value)
                    return i;
            }
        }
        return -1;
    }
    public interface   OnChooseListClickCallback{
        void onListItemClick(int value);
    }

}
