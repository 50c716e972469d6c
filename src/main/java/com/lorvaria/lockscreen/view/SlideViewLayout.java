/*
 * Builds the lock screen's bottom panel from lock_item_layout: three SlideViewGroup controls and a
 * CleanBallView showing memory use as a percentage and a wave level. Each control's callback
 * records a click statistic and does one action. The alarm control opens another app's alarm
 * activity, the light control toggles the shared camera flashlight and swaps its icon, and the
 * camera control starts image capture or asks for the camera permission. The host hears back
 * through onCleanListener, and must pass its Activity with setmActivity before the camera control
 * is used.
 */
package com.lorvaria.lockscreen.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.flashlight.CommandCameraFlashlight;
import com.lorvaria.lockscreen.lockscreen.util.TaskManager;
import com.lorvaria.lockscreen.statistics.StatisticsUtils;
import com.lorvaria.lockscreen.utils.FlashlightUtils;

public class SlideViewLayout extends FrameLayout {

    private SlideViewGroup mAlarmClock, mLight, mCamera;

    private TextView mTvClean;
    private ImageView mRocketClean;
    CleanBallView mBallView;

    /**
     * May be null; every call site checks it first.
     */
    onCleanListener Listener;

    private FlashlightUtils flashlightUtils;
    private boolean isOpened;

    /**
     * Free-memory fraction kept from the previous showRAM call and used as a floor for the next
     * one; starts at 0.
     */
    private float mTempPercent;

    /**
     * True only during the first checkRAM in init, so that first reading is shown unclamped.
     */
    private boolean isFirstInit = true;
    /**
     * Passed to requestPermissions, so it comes back with the Activity's permission result.
     */
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 1;

    public SlideViewLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SlideViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Camera capture and the permission request both go through this, so it must be set before the
     * camera control fires.
     */
    Activity mActivity;


    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public onCleanListener getListener() {
        return Listener;
    }

    public void setListener(onCleanListener listener) {
        Listener = listener;
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the lookups below search those children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.lock_item_layout, this);
        mAlarmClock = contentView.findViewById(R.id.sg_alarm);
        mLight = contentView.findViewById(R.id.sg_light);
        mCamera = contentView.findViewById(R.id.sg_camera);

        mBallView = contentView.findViewById(R.id.clean_ball);
        mBallView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fall animation and startAnim run only when a listener is set, but the
                // statistic below is logged on every tap.
                if (Listener != null){
                    Listener.startAnim();
                    mBallView.startDown();
                }

                StatisticsUtils.doClickStatistics("LockScreen Page", "Clean", "LockScreen Page");
            }
        });
//        初始化ram的控件的进度
        checkRAM();
        // Cleared after the first reading so later readings are clamped by showRAM.
        isFirstInit = false;

        mAlarmClock.setListener(new SlideViewGroup.OnCallbackListener() {
            @Override
            public void onCallback() {
                // Starts a fixed activity in a separate alarm clock package by explicit component,
                // then calls onFinish.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                ComponentName cn = new ComponentName("com.lorvaria.alarmclock", "com.lorvaria.alarmclock.main.activity.AlarmClockActivity");
                intent.setComponent(cn);
                getContext().startActivity(intent);


                StatisticsUtils.doClickStatistics("LockScreen Page", "Enter Alarm", "LockScreen Page");

                if (Listener != null) {
                    Listener.onFinish();
                }
            }
        });

        mLight.setListener(new SlideViewGroup.OnCallbackListener() {
            @Override
            public void onCallback() {
                // The on/off state lives in the application-context flashlight singleton, so the
                // icon follows that state and not a local flag.
                if (!CommandCameraFlashlight.getInstance(getContext().getApplicationContext()).isOpen()) {
                    CommandCameraFlashlight.getInstance(getContext().getApplicationContext()).open();
                    mLight.setmIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_light_open));
                } else {
                    CommandCameraFlashlight.getInstance(getContext().getApplicationContext()).close();
                    mLight.setmIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_light));
                }

                StatisticsUtils.doClickStatistics("LockScreen Page", "Flashlight", "LockScreen Page");
            }
        });

        mCamera.setListener(new SlideViewGroup.OnCallbackListener() {

            @Override
            public void onCallback() {
                StatisticsUtils.doClickStatistics("LockScreen Page", "Camera", "LockScreen Page");

                if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//首先检查是否有访问相机的权限
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no activity able to take a picture nothing starts, and onFinish is not
                    // called; the result arrives with request code 200 in mActivity.
                    if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivityForResult(takePictureIntent, 200);
                    }
                } else {
                    // Without the permission it is requested, on the first use too, when the
                    // system shows no rationale yet; then the listener's onFinish is called.
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_REQUEST_PERMISSION);
                    if (Listener != null) {
                        Listener.onFinish();
                    }
                }
            }
        });
    }

    public void startUpAnim(int duration) {
        checkRAM();
        // checkRAM refreshes percent first, so the ball rises to the current usage, e.g. percent
        // 63 gives startUp(0.63, duration).
        mBallView.startUp(percent / 100f, duration);
    }

    public void checkRAM() {
        TaskManager mTaskManager = TaskManager.getInstance();
        // Casting to float before dividing keeps the fraction of free memory from being cut to a
        // whole number.
        float ram = (float) mTaskManager.getAvailMemory() / mTaskManager.getTotalMem();
        showRAM(ram);

    }

    /**
     * Used-memory percentage from the last showRAM call; startUpAnim reads it.
     */
    private int percent;

    private void showRAM(float per) {
        // After the first reading, a free fraction below the last one is raised back to it, so
        // displayed usage never climbs: last 0.40, now 0.35, so per becomes 0.40.
        if (per < mTempPercent && !isFirstInit) {
            per += mTempPercent - per;
        }
        // Example: per 0.37 rounds to 37, giving percent 63, wave height 0.63 and label 63%.
        percent = 100 - Math.round(per * 100);
        mBallView.setWaveHeight(1 - per, String.valueOf(percent) + "%");
        mTempPercent = per;
    }

    /**
     * 播放动画回调的方法
     */
    public interface onCleanListener {

        /**
         * 开始播放动画
         */
        void startAnim();

        /**
         * 播放完成
         */
        void onFinish();
    }

}
