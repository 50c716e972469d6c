/*
 * Abstract ImageAware that holds its View through a WeakReference, so the wrapper does not keep
 * the view alive. Sizes come from the view's measured size or its layout params, and the scale
 * type is always CROP. setImageDrawable and setImageBitmap act only on the main thread while the
 * view still exists, passing the image and view to the abstract a overloads.
 */
package com.nostra13.universalimageloader.core.c;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 这个包装器for {@link View} 在{@link ImageAware} 接口
 */
public abstract class d implements ImageAware {

	protected Reference<View> a;
	private boolean b;

	/**
	 * 构造函数, 总是使用实际视图大小
	 *
	 * @param view                     {@link View}的包装器将创建
	 */
	public d(View view) {
		this(view, (byte) 0);
	}

	/**
	 * Constructor
	 *
	 * @param view                     {@link View包装器将创建}
	 * @param unused                   未使用
	 * @throws java.lang.IllegalArgumentException 在视图null
	 */
	private d(View view, byte unused) {
		// Rejects null at once so that a.get() can return null only after the view has been
		// garbage collected.
		if (view == null) throw new IllegalArgumentException("view must not be null");

		this.a = new WeakReference<>(view);
		// Only this constructor sets b, so b is always true and getWidth() and getHeight() always try the
		// measured size first.
		this.b = true;
	}

	/**
	 * With a layout width of 200 and a measured width of 0 before layout, the result is 200. With
	 * WRAP_CONTENT the measured width is skipped and params.width, the negative WRAP_CONTENT
	 * constant, is returned. A collected view gives 0.
	 */
	@Override
	public int getWidth() {
		View view = a.get();
		if (view != null) {
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			int width = 0;
			if (b && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) { // 固定大小
				width = view.getWidth(); //得到实际视图的宽度
			}
			if (width <= 0 && params != null) width = params.width; // 得到宽度指定layout_width
			return width;
		}
		return 0;
	}

	/**
	 * Same rule as getWidth, applied to the height and layout_height.
	 */
	@Override
	public int getHeight() {
		View view = a.get();
		if (view != null) {
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			int height = 0;
			if (b && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) { // 固定大小
				height = view.getHeight(); // 得到实际视图的高度
			}
			if (height <= 0 && params != null) height = params.height; // 得到高度指定layoutheight
			return height;
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.CROP;
	}

	@Override
	public View getWrappedView() {
		return a.get();
	}

	@Override
	public final boolean isCollected() {
		return a.get() == null;
	}

	/**
	 * Uses the view's hash, so wrappers of the same view share an id. Once the view is collected,
	 * it falls back to this wrapper's identity hash, which differs from the earlier id.
	 */
	@Override
	public final int getId() {
		View view = a.get();
		return view == null ? super.hashCode() : view.hashCode();
	}

	/**
	 * Returns false both off the main thread and when the view has been collected; only the first
	 * case calls L.w.
	 */
	@Override
	public final boolean setImageDrawable(final Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()){
			View view = a.get();
			if (view != null) {
				a(drawable, view);
				return true;
			}
		}else{
			L.w("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
		}

		return false;
	}

	/**
	 * Same thread and view checks as setImageDrawable, applied to a bitmap.
	 */
	@Override
	public final boolean setImageBitmap(final Bitmap bitmap) {
		if (Looper.myLooper() == Looper.getMainLooper()){
			View view = a.get();
			if (view != null) {
				a(bitmap, view);
				return true;
			}
		}else{
			L.w("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
		
		return false;
	}

	/**
	 * 设置可绘制的图像后包装视图
	 */
	protected abstract void a(Drawable drawable, View view);

	/**
	 * 设置位图到一个可绘制的包装图像视图
	 */
	protected abstract void a(Bitmap bitmap, View view);
}
