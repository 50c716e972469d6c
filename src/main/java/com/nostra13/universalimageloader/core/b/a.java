package com.nostra13.universalimageloader.core.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 便捷方法显示位图在{@link ImageAware 影像意识}
 */
public final class a {

	/**
	 * @param bitmap     要显示的位图
	 * @param imageAware 显示位图的{@link ImageAware 图像意识}
	 */
	public static void a(Bitmap bitmap, ImageAware imageAware) {
		// The boolean returned by imageAware.setImageBitmap is dropped, so the caller never learns whether the
		// bitmap was set.
		imageAware.setImageBitmap(bitmap);
	}

}
