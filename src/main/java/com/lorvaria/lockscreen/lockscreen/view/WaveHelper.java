/*
 * Drives two WaveView instances with property animators. The running loop shifts the waves in
 * opposite directions while their amplitudes swell and ebb. Separate one-second animations lower
 * or raise the water level, and an exit loop gives the first wave a small amplitude. Animators
 * target the properties by name (waveShiftRatio, amplitudeRatio, waterLevelRatio), so WaveView
 * needs setters with matching names. The constructor builds the loop sets without starting them;
 * start rebuilds and starts them, cancel switches the first wave to the exit loop, stop ends both
 * sets, and clean drops the first wave's set and view.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorvaria.alarmclock.countdown.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {

    private WaveView mWaveView;
    private WaveView mWaveView1;
    private AnimatorSet mAnimatorSet;
    private AnimatorSet mAnimatorSet1;

    public WaveHelper(WaveView wave,WaveView wave1) {
        mWaveView = wave;
        mWaveView1 = wave1;
    initAnimation();
    }

    /**
     * Both waves are shown, then the old sets are cancelled and rebuilt, so each start begins from
     * the initial values.
     */
    public void start() {
        mWaveView.setShowWave(true);
        mWaveView1.setShowWave(true);
        if (mAnimatorSet != null&&mAnimatorSet1!=null) {
            //重新开始，清除前面的动画
            mAnimatorSet.cancel();
            mAnimatorSet1.cancel();
            initAnimation();
            mAnimatorSet.start();
            mAnimatorSet1.start();
        }
    }
    private void initAnimation(){
        //1 设置动画集合
        List<Animator>animators=new ArrayList<>();
        //保存的第二水波的
        List<Animator>animators1=new ArrayList<>();
        //2 设置动画属性
        //水平方向动画
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        //无限次
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        //设置第二条
        ObjectAnimator waveShiftAnim1 = ObjectAnimator.ofFloat(mWaveView1, "waveShiftRatio", 1f,0f);

        //无限次
        waveShiftAnim1.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim1.setDuration(2000);
        waveShiftAnim1.setInterpolator(new LinearInterpolator());
        animators1.add(waveShiftAnim1);

        //第一条 振幅升高动画
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.01f, 0.025f);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitudeAnim);
        //第一条 振幅降低动画
        ObjectAnimator amplitudeReverseAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.025f, 0.01f);
        amplitudeReverseAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeReverseAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeReverseAnim.setDuration(5000);
        // The 5-second delay makes this start where the rise ends, after which it swings between
        // 0.025 and 0.01 every 5 seconds.
        amplitudeReverseAnim.setStartDelay(5000);
        amplitudeReverseAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitudeReverseAnim);

        //第二条水波 振幅降低动画
        ObjectAnimator amplitudeAnim1 = ObjectAnimator.ofFloat(mWaveView1, "amplitudeRatio", 0.055f, 0.025f);
        amplitudeAnim1.setDuration(5000);
        amplitudeAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        animators1.add(amplitudeAnim1);
        //第二条水波 振幅升高动画
        ObjectAnimator amplitudeReverseAnim1 = ObjectAnimator.ofFloat(mWaveView1, "amplitudeRatio", 0.025f, 0.055f);
        amplitudeReverseAnim1.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeReverseAnim1.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeReverseAnim1.setDuration(5000);
        amplitudeReverseAnim1.setStartDelay(5000);
        amplitudeReverseAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitudeReverseAnim1);


        //3 设置播放集合
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet1 = new AnimatorSet();
         mAnimatorSet1.playTogether(animators1);
    }

    /**
     * 关锁屏下降的动画
     *
     * @param waterLevel 当前的水位
     */
    public  void startDownAnim(float waterLevel){
        //第一条
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", waterLevel, 0.1f);
        anim1.setDuration(1000);

        anim1.setInterpolator(new LinearInterpolator());
        anim1.start();

        //第二条
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mWaveView1, "waterLevelRatio", waterLevel+0.05f, 0.1f);
        anim2.setDuration(1000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();

    }
    /**
     * This is the reverse of startDownAnim: both waves rise from 0.1, and the second ends 0.05
     * above the first.
     */
    public  void startUpAnim(float waterLevel){
        //第一条
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0.1f, waterLevel);
        anim1.setDuration(1000);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.start();
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mWaveView1, "waterLevelRatio", 0.1f, waterLevel+0.05f );
        anim2.setDuration(1000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();
    }
    /**
     * The exit set starts from the first wave's current shift and amplitude so there is no visible
     * jump. The amplitude falls to 0.003 over 3 seconds and then swings between 0.003 and 0.002.
     */
    private  void exitAnimation(){
        //1 设置动画集合
        List<Animator>animators=new ArrayList<>();
        //水平方向从当前位置继续
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", mWaveView.getWaveShiftRatio(), 1f);
        //无限次
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        animators.add(waveShiftAnim);

        //水平方向的匀速
        ObjectAnimator waveShiftAnim1 = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        //无限次
        waveShiftAnim1.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim1.setDuration(3000);
        waveShiftAnim1.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim1);

        //振幅降低
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", mWaveView.getAmplitudeRatio(), 0.003f);
        amplitudeAnim.setDuration(3000);

        amplitudeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitudeAnim);
        //振幅在低位往复
        ObjectAnimator amplitudeReverseAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.003f, 0.002f);
        amplitudeReverseAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeReverseAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeReverseAnim.setDuration(3000);
        amplitudeReverseAnim.setStartDelay(3000);
        amplitudeReverseAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitudeReverseAnim);
        //3 设置播放集合
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    /**
     * Only the first wave's set is replaced; mAnimatorSet1 keeps running as before.
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            //切换为退出动画
            exitAnimation();
            mAnimatorSet.start();
        }
    }
    /**
     * end() is used rather than cancel(), so the animators move to their end values as they stop.
     */
    public void stop() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
        if (mAnimatorSet1 != null) {
            mAnimatorSet1.end();
        }
    }
    /**
     * After this, mAnimatorSet is null, so cancel does nothing; the second wave and its set are
     * still held.
     */
    public void clean() {
        stop();
        mAnimatorSet = null;
        mWaveView = null;
    }
}
