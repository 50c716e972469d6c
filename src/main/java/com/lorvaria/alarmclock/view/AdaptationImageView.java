/*
 * Image view whose measured height follows the image's aspect ratio at the width it is given.
 * Image setters record the image's pixel width and height, or reset them to -1 when they cannot
 * tell. onMeasure fills unknown sizes from a BitmapDrawable, then scales the height to the width.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptationImageView extends ImageView {

	/**
	 * Both values stay -1 until a setter or onMeasure learns the image size.
	 */
	private int imageHeight = -1;
	private int imageWidth = -1;
	
	private Context context;

	public AdaptationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AdaptationImageView(Context context) {
		this(context, null);
	}

	public AdaptationImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only an AnimationDrawable whose first frame is a BitmapDrawable with a live bitmap updates
	 * the stored size, taken from that frame; any other background leaves the last size in place.
	 */
	public void setBackgroundDrawable(Drawable drawable) {
		if (drawable != null) {
			if (drawable instanceof AnimationDrawable) {
				AnimationDrawable ad = (AnimationDrawable) drawable;
				if (ad.getNumberOfFrames() > 0) {
					Drawable fd = ad.getFrame(0);
					if (fd != null) {
						if (fd instanceof BitmapDrawable) {
							Bitmap bitmap = ((BitmapDrawable) fd).getBitmap();
							if ((bitmap != null) && (!bitmap.isRecycled())) {
								this.imageWidth = bitmap.getWidth();
								this.imageHeight = bitmap.getHeight();
							}
						}
					}
				}
			}
		}

		super.setBackgroundDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bitmap) {
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			this.imageWidth = bitmap.getWidth();
			this.imageHeight = bitmap.getHeight();
		}

		super.setImageBitmap(bitmap);
	}

	public void setImageResource(int resId) {
		// inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
		// allocating pixels, so the size is known before super loads the image.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(context.getResources(), resId, opts);
		this.imageHeight = opts.outHeight;
		this.imageWidth = opts.outWidth;

		super.setImageResource(resId);
	}

	public void setImageDrawable(Drawable drawable) {
		// A generic drawable, like a URI in setImageURI, gives no size here, so both reset to -1
		// and onMeasure reads them from the drawable later.
		this.imageWidth = -1;
		this.imageHeight = -1;

		super.setImageDrawable(drawable);
	}

	public void setImageURI(Uri uri) {
		this.imageWidth = -1;
		this.imageHeight = -1;

		super.setImageURI(uri);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = MeasureSpec.getSize(widthMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if ((this.imageWidth == -1) || (this.imageHeight == -1)) {
			Drawable drawable = getDrawable();
			if (drawable != null) {
				if ((drawable instanceof BitmapDrawable)) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if ((bitmap != null) && (!bitmap.isRecycled())) {
						this.imageWidth = bitmap.getWidth();
						this.imageHeight = bitmap.getHeight();
					}
				}
			}
		}
		
		
		// The height scales with the width: a 200x100 image in a 1080-pixel-wide spec gives ra 5.4
		// and a measured height of 540.
		double ra = width / (double) this.imageWidth;
		int adaptationHeight = (int) (ra * this.imageHeight);
		setMeasuredDimension(width, adaptationHeight);
	}
}
