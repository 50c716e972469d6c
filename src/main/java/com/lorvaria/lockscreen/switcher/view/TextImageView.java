/*
 * Draws one image with an optional text label centered below it, with the pair centered as a block
 * inside the view. The image lives in mImage rather than being passed to the superclass. Text
 * color is either a fixed color or is resolved from a ColorStateList each time the drawable state
 * changes. A foreground drawable is painted over the view only while a touch is held, which
 * onTouchEvent switches on and off. Both constructors fill the size and color fields first and
 * then call init to set up the paint.
 */
package com.lorvaria.lockscreen.switcher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorvaria.lockscreen.R;

/**
 * 包含文字的ImageView
 */
public class TextImageView extends IconImageView {

	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; onDraw paints mForeground only
	 * while this is true.
	 */
	private boolean mTouchDrawForground;
	/**
	 * Height of the text line in pixels, taken from the font metrics plus one; onDraw uses it to
	 * lay out the block.
	 */
	private int mTextHeight;
	private Paint mTextPaint = new Paint();
	private Drawable mForeground;
	private Drawable mImage;
	/**
	 * When non-null, updateTextColors replaces mTextColor with the color for the current drawable
	 * state.
	 */
	private ColorStateList mColorStateList;
	/**
	 * Side length of the square bounds given to the image by setImageDrawable and setImageSize.
	 */
	private int mImageSize;
	private String mName;
	private int mTextSize;
	private int mImageTextPadding;
	private int mTextColor;
	private boolean mTextShow = true;

	public TextImageView(Context context) {
		super(context);
		mImageSize = getResources().getDimensionPixelSize(R.dimen.lockersdk_textiamgeview_imagesize);
		mTextColor = getResources().getColor(R.color.normal_text_color);
		mTextSize = getResources().getDimensionPixelSize(R.dimen.lockersdk_textimageview_textsize);
		mImageTextPadding = getResources().getDimensionPixelSize(R.dimen.lockersdk_textimageview_padding);
		init();
	}

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each styled attribute falls back to the matching dimension resource when the XML omits
		// it.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
		mImageSize = typedArray.getDimensionPixelSize(R.styleable.TextImageView_imagesize, getResources()
				.getDimensionPixelSize(R.dimen.lockersdk_textiamgeview_imagesize));
		mTextColor = getResources().getColor(R.color.normal_text_color);
		mColorStateList = typedArray.getColorStateList(R.styleable.TextImageView_textcolor);
		mTextSize = typedArray.getDimensionPixelSize(R.styleable.TextImageView_textsize, getResources()
				.getDimensionPixelSize(R.dimen.lockersdk_textimageview_textsize));
		mImageTextPadding = typedArray.getDimensionPixelSize(R.styleable.TextImageView_imagetext_padding, getResources()
		    .getDimensionPixelSize(R.dimen.lockersdk_textimageview_padding));
		mName = typedArray.getString(R.styleable.TextImageView_text);
		mImage = typedArray.getDrawable(R.styleable.TextImageView_image);
		typedArray.recycle();
		// init must run after the fields are read, because it uses mTextSize, mTextColor and
		// mImage.
		init();
	}

	private void init() {
		updateTextColors();
		mTextPaint.setTextSize(mTextSize);
		FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		// Example: ascent -28.5 and descent 7.5 give ceil(36) + 1 = 37.
		mTextHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent)) + 1;
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setAntiAlias(true);
		if (mImage != null) {
			// An image from XML keeps its intrinsic size here, and mImageSize is not applied to
			// it.
			mImage.setBounds(0, 0, mImage.getIntrinsicWidth(), mImage.getIntrinsicHeight());
		}
	}

	@Override
	public void setImageDrawable(Drawable resId) {
		mImage = resId;
		if (mImage != null) {
			// A null drawable clears the image without a redraw request; onDraw then draws nothing
			// at all.
			mImage.setBounds(0, 0, mImageSize, mImageSize);
			invalidate();
		}
	}

	@Override
	public void setImageResource(int resId) {
		Drawable d = getResources().getDrawable(resId);
		// The square size becomes the drawable's intrinsic height.
		mImageSize = d.getIntrinsicHeight();
		setImageDrawable(d);
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		mImage = new BitmapDrawable(getContext().getResources(), bm);
		this.setImageDrawable(mImage);
	}

	public void setForeground(int resId) {
		setForeground(getResources().getDrawable(resId));
	}

	@Override
	public void setForeground(Drawable d) {
		mForeground = d;
		if (mForeground != null) {
			// If the intrinsic width is zero or negative, onDraw later stretches the foreground to
			// the whole view.
			mForeground.setBounds(0, 0, mForeground.getIntrinsicWidth(), mForeground.getIntrinsicHeight());
		}
	}

	public void setImageSize(int size) {
		mImageSize = size;
		if (mImage != null) {
			// No invalidate here, so the new size shows on the next draw.
			mImage.setBounds(0, 0, size, size);
		}
	}

	public void setText(String name) {
		mName = name;
		this.invalidate();
	}

	public void setText(int id) {
		setText(getResources().getString(id));
	}

	public void setTextSize(int size) {
		mTextSize = size;
		mTextPaint.setTextSize(size);
		FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		mTextHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent)) + 1;
	}

	public void setTextColor(int color) {
		mTextColor = color;
		mTextPaint.setColor(mTextColor);
	}

	public void setTextColor(ColorStateList resId) {
		if (resId == null) {
			throw new NullPointerException();
		}
		mColorStateList = resId;
		updateTextColors();
	}

	private void updateTextColors() {
		boolean inval = false;
		if (mColorStateList != null) {
			// States with no match resolve to 0.
			int color = mColorStateList.getColorForState(getDrawableState(), 0);
			if (color != mTextColor) {
				mTextColor = color;
				mTextPaint.setColor(color);
				inval = true;
			}
			if (inval) {
				invalidate();
			}
		}
	}

	public void setImageTextPadding(int padding) {
		mImageTextPadding = padding;
	}

	public void setTextVisibility(boolean textVisibility) {
		mTextShow = textVisibility;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mImage != null) {
			// Example: height 200, image 48, padding 8 and text 37 give top = (200 - 48 - 8 - 37)
			// / 2 = 53 and a text baseline at 53 + 48 + 8 + 37 = 146.
			int top = (getHeight() - mImage.getBounds().height() - mImageTextPadding - mTextHeight) / 2;
			int left = (getWidth() - mImage.getBounds().width()) / 2;
			int textStartY = top + mImage.getBounds().height() + mImageTextPadding + mTextHeight;
			canvas.save();
			canvas.translate(left, top);
			mImage.draw(canvas);
			canvas.restore();
			// Drawn after restore, so the foreground uses view coordinates rather than the image
			// offset.
			if (mTouchDrawForground && mForeground != null) {
				if (mForeground.getBounds().width() <= 0) {
					mForeground.setBounds(0, 0, getWidth(), getHeight());
				}
				mForeground.draw(canvas);
			}
			if (mName != null && mTextShow) {
				canvas.drawText(mName, getWidth() / 2, textStartY, mTextPaint);
			}
			// The superclass drawing runs only when an image is set, on top of the custom content.
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchDrawForground = true;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchDrawForground = false;
			invalidate();
			break;
		default:
			break;
		}
		// The press flag changes whatever the superclass returns.
		return super.onTouchEvent(event);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Only a stateful color list can give a different color for the new state.
		if (mColorStateList != null && mColorStateList.isStateful()) {
			updateTextColors();
		}
		Drawable imageDrawable = mImage;
		if (imageDrawable != null && imageDrawable.isStateful()) {
			imageDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets mImage's invalidation requests count as belonging to this view.
		return (mImage == who) || super.verifyDrawable(who);
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		if (mImage != null) {
			mImage.jumpToCurrentState();
		}
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		if (drawable == mImage) {
			invalidate();
		} else {
			super.invalidateDrawable(drawable);
		}
	}
}
