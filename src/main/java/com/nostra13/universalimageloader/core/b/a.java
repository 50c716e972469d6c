package com.nostra13.universalimageloader.core.b;

import android.graphics.Bitmap;

/**
 * 便捷方法显示位图在{@link com.nostra13.universalimageloader.core.c.a 影像意识}
 */
public final class a {

	/**
	 * @param bitmap     要显示的位图
	 * @param imageAware 显示位图的{@link com.nostra13.universalimageloader.core.c.a 图像意识}
	 */
	public static void a(Bitmap bitmap, com.nostra13.universalimageloader.core.c.a imageAware) {
		// The boolean returned by imageAware.a is dropped, so the caller never learns whether the
		// bitmap was set.
		imageAware.a(bitmap);
	}

}
