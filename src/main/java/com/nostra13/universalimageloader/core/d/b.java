/*
 * No-op ImageLoadingListener: each of the four callbacks ignores its arguments. It can be passed
 * wherever a listener is required but no reaction is wanted.
 */
package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 空的实现的{@link ImageLoadingListener}。为了方便。
 */
public final class b implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// 没事
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 没事
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 没事
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// 没事
	}
}
