/*
 * Draws a two-layer sine wave into a bitmap on a background thread and fills a circle or square
 * with it through a BitmapShader. The shader repeats horizontally and clamps vertically.
 * createShader rebuilds the bitmap whenever the size or the colours change. The mShaderRequest
 * counter makes sure only the newest worker's shader is installed, on the UI thread. onDraw never
 * redraws the bitmap. It moves and scales the shader with a matrix built from the ratio fields, so
 * callers animate by calling the ratio setters, which invalidate. Nothing is filled until
 * setShowWave(true) has been called and a shader exists.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.lockscreen.R;

public class WaveView extends View {

	private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
	private static final float DEFAULT_WATER_LEVEL_RATIO = 0.50f;
	private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
	private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;
	public static final int DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#28FFFFFF");
	public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#3CFFFFFF");
	public static final ShapeType DEFAULT_WAVE_SHAPE = ShapeType.SQUARE;
	private static final float DEFAULT_COLOR_ALPHA = 0.0F;

	public enum ShapeType {
		CIRCLE, SQUARE
	}

	/**
	 * Callers set these ratios. onDraw compares them with the DEFAULT_* values the bitmap was
	 * drawn with, so a wave length of 1.0 and an amplitude of 0.05 leave the bitmap unscaled.
	 */
	private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
	private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
	private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
	private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
	private float mColorAlpha = DEFAULT_COLOR_ALPHA;

	private boolean mShowWave;
	/**
	 * Stays null until a worker's result is installed. setWaveColor clears it, so no fill is drawn
	 * while the new bitmap is being built.
	 */
	BitmapShader mWaveShader;
	/** Counts createShader calls, so that only the latest worker's shader is installed. */
	private int mShaderRequest;
	Paint mViewPaint;
	private Matrix mShaderMatrix;
	/**
	 * Geometry of the unscaled bitmap. createShader computes it from the current size, and both
	 * the worker and onDraw read it.
	 */
	double mDefaultAngularFrequency;
	float mDefaultAmplitude;
	float mDefaultWaterLevel;
	float mDefaultWaveLength;
	int mBehindWaveColor = DEFAULT_BEHIND_WAVE_COLOR;
	int mFrontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
	private ShapeType mShapeType = DEFAULT_WAVE_SHAPE;
	private Paint mBorderPaint;

	public WaveView(Context context) {
		super(context);
		init();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mShaderMatrix = new Matrix();
		mViewPaint = new Paint();
		mViewPaint.setAntiAlias(true);
		// Both wave colours start as the same resource colour, replacing the DEFAULT_* colours,
		// until setWaveColor supplies others.
		mFrontWaveColor = mBehindWaveColor = getResources().getColor(R.color.count_down_background_color);
	}

	public float getWaveShiftRatio() {
		return mWaveShiftRatio;
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		if (mWaveShiftRatio != waveShiftRatio) {
			mWaveShiftRatio = waveShiftRatio;
			invalidate();
		}
	}

	public void setColorAlpha(float colorAlpha) {
		if (mColorAlpha != colorAlpha) {
			mColorAlpha = colorAlpha;
		}
	}

	public float getWaterLevelRatio() {
		return mWaterLevelRatio;
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		if (mWaterLevelRatio != waterLevelRatio) {
			mWaterLevelRatio = waterLevelRatio;
			invalidate();
		}
	}

	public float getAmplitudeRatio() {
		return mAmplitudeRatio;
	}

	public void setAmplitudeRatio(float amplitudeRatio) {
		if (mAmplitudeRatio != amplitudeRatio) {
			mAmplitudeRatio = amplitudeRatio;
			invalidate();
		}
	}

	public float getWaveLengthRatio() {
		return mWaveLengthRatio;
	}

	public void setWaveLengthRatio(float waveLengthRatio) {
		mWaveLengthRatio = waveLengthRatio;
	}

	public boolean isShowWave() {
		return mShowWave;
	}

	public void setShowWave(boolean showWave) {
		mShowWave = showWave;
	}

	/**
	 * 边框
	 * @param borderWidth 边框宽度
	 * @param borderColor 边框颜色
	 */
	public void setBorder(int borderWidth, int borderColor){
		// The paint is created on first use. onDraw treats a null border paint as a border width
		// of 0.
		if (mBorderPaint == null){
			mBorderPaint = new Paint();
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setStyle(Paint.Style.STROKE);
		}
		mBorderPaint.setColor(borderColor);
		mBorderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setWaveColor(int behindWaveColor, int frontWaveColor) {
		mBehindWaveColor = behindWaveColor;
		mFrontWaveColor = frontWaveColor;
		// Clearing the shader stops onDraw from filling with the old colours until the rebuilt
		// shader is posted.
		mWaveShader = null;
		createShader();
	}

	public void setShapeType(ShapeType shapeType) {
		mShapeType = shapeType;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		createShader();
	}

	private void createShader() {
		// Before layout the size is zero and no bitmap can be made. onSizeChanged calls this again
		// once the view has a size.
		if (getWidth() == 0 || getHeight() == 0){
			return;
		}
		// For a 200 by 100 view: one full sine period spans the width (2π/200 per pixel), the
		// amplitude is 5 px, the curve is centred at y 50, and the wave length is 200.
		mDefaultAngularFrequency = 2.0f * Math.PI / getWidth();
		mDefaultAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
		mDefaultWaterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
		mDefaultWaveLength = getWidth();

		// Each call takes a new number. The worker compares it with mShaderRequest before
		// installing its shader.
		final int request = ++mShaderRequest;
		//线程操作
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap mDefaultBitmap = Bitmap.createBitmap(getWidth(),
							getHeight(), Bitmap.Config.ARGB_8888);
					if (mDefaultBitmap == null) {
						return;
					}

					Canvas defaultCanvas = new Canvas(mDefaultBitmap);
					Paint surfacePaint = new Paint();
					surfacePaint.setStrokeWidth(2);
					surfacePaint.setAntiAlias(true);

					// 先画出背后的水波
					final int endX = getWidth() + 1;

					// Keeps the behind curve so the front pass can reuse it at an offset instead
					// of computing a second sine.
					float[] waveY = new float[endX];

					surfacePaint.setColor(mBehindWaveColor);
					for (int beginX = 0; beginX < endX; beginX++) {
						double wx = beginX * mDefaultAngularFrequency;
						float beginY = (float) (mDefaultWaterLevel + mDefaultAmplitude
								* Math.sin(wx));

						// Each column is painted from the top edge down to the curve. Pixels below
						// the curve are left untouched.
						defaultCanvas.drawLine(beginX, 0, beginX, beginY,
								surfacePaint);
						waveY[beginX] = beginY;
					}

					// 再画出前面的水波
					surfacePaint.setColor(mFrontWaveColor);
					// The front wave reads the behind curve a quarter wave length further on. With
					// width 200 the shift is 50, so column 0 uses waveY[50], and the modulo by
					// endX (201) wraps column 160 to waveY[9].
					final int wave2Shift = (int) (mDefaultWaveLength / 4);
					for (int beginX = 0; beginX < endX; beginX++) {
						defaultCanvas.drawLine(beginX, 0, beginX, waveY[(beginX + wave2Shift)
								% endX], surfacePaint);
					}

					// 使用该bitmap创建shader
					final BitmapShader shader = new BitmapShader(mDefaultBitmap, Shader.TileMode.REPEAT,
							Shader.TileMode.CLAMP);
					// Installed on the UI thread, which draws with the paint; a worker that a later
					// resize or colour change overtook leaves its shader unused.
					post(new Runnable() {
						@Override
						public void run() {
							if (request == mShaderRequest) {
								mWaveShader = shader;
								mViewPaint.setShader(mWaveShader);
							}
						}
					});

				}catch (OutOfMemoryError error){}
				// Sent after the install runnable has been posted. It is also sent when the bitmap
				// could not be allocated, in which case the earlier shader is kept.
				postInvalidate();
			}
		}).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clearing the paint's shader while the wave is hidden lets the branch below install the
		// current shader again when it is shown.
		if (!mShowWave || (mWaveShader == null)) {
			mViewPaint.setShader(null);
		} else {
			if (mViewPaint.getShader() == null) {
				mViewPaint.setShader(mWaveShader);
			}
			// Scales about the line y = mDefaultWaterLevel. An amplitude ratio of 0.1 gives a
			// vertical scale of 2, which doubles the wave height, and a wave length ratio of 2
			// stretches each period to twice the width.
			mShaderMatrix.setScale(mWaveLengthRatio,
					mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0,
					mDefaultWaterLevel);
			// Example with height 100 (amplitude 5) and level 0.7: (0.5 - 0.7) * 95 = -19, so the
			// shader moves up 19 px. A shift ratio of 0.25 on width 200 moves it 50 px right, and
			// REPEAT tiling keeps the result seamless.
			mShaderMatrix.postTranslate(mWaveShiftRatio * getWidth(),
					(DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio)
							* (getHeight() - mDefaultAmplitude));
			mWaveShader.setLocalMatrix(mShaderMatrix);

			float borderWidth = mBorderPaint == null ? 0 : mBorderPaint.getStrokeWidth();
			switch (mShapeType) {
			case CIRCLE:
				// onDraw()方法将会传入一个Canvas对象，基于这个对象我们进行的一切绘制都会呈现在View当中
				if (borderWidth > 0){
					// Both circles take their size from the width. With width 100 and border 4,
					// the stroke circle has radius 47 and covers 45 to 49, and the wave fills
					// radius 46.
					canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth()-borderWidth) / 2f - 1, mBorderPaint);
				}
				float radius = getWidth() / 2f - borderWidth;
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mViewPaint);
				break;
			case SQUARE:
				if (borderWidth > 0){
					// The stroke is centred on a rectangle inset by half its width, so it stays
					// inside the view. With border 4 on a 100-wide view it spans 2 to 97.5, and
					// the wave fills 4 to 96.
					canvas.drawRect(borderWidth/2, borderWidth/2, getWidth()-borderWidth/2 - 0.5f, getHeight()-borderWidth/2 - 0.5f, mBorderPaint);
				}
				canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, mViewPaint);
				break;
			default:
				break;
			}
		}
	}
}
