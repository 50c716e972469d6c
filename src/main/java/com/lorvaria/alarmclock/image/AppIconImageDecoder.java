package com.lorvaria.alarmclock.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.data.DataHolder;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * Custom implementation of a uil image decoder that first tries
 * application_icon://host and apk_icon: uris, then falls back to the default decoding.
 */
public final class AppIconImageDecoder extends BaseImageDecoder {
    private Context mContext;

    public AppIconImageDecoder(Context context) {
        // true turns on the base decoder's logging.
        super(true);
        mContext = context;
    }

    @Override
    public final Bitmap decode(ImageDecodingInfo imageInfo) throws IOException {
        Bitmap bitmap = null;

        // Application icons
        if (mContext != null
                && imageInfo != null) {
            String imageUri = imageInfo.getImageUri();

            if (imageUri != null
                    && !TextUtils.isEmpty(imageUri)) {
                boolean isAppAlarmImage = Uri.parse(imageUri).getScheme() != null &&
                        Uri.parse(imageUri).getScheme().equals("application_icon");
                if (isAppAlarmImage) {
                    String packageName = Uri.parse(imageUri).getHost();
                    if (packageName != null && !TextUtils.isEmpty(packageName)) {
                        bitmap = DataHolder.DataHelper.drawableToBitmap(DataHolder.DataHelper.getAppIcon(mContext, packageName));
                    }
                }
            }
        }

        // Still null when the URI had another scheme or when the app icon lookup produced no
        // bitmap.
        if (bitmap == null) {
            // Apk icons
            if (mContext != null
                    && imageInfo != null) {
                String imageUri = imageInfo.getImageUri();

                if (imageUri != null
                        && !TextUtils.isEmpty(imageUri)) {
                    boolean isApkImage = imageUri != null ? imageUri.startsWith("apk_icon:"): false;
                    if (isApkImage) {
                        String packageName = null;
                        if (imageUri != null) {
                            // 9 is the length of the "apk_icon:" prefix
                            if (imageUri.startsWith("apk_icon:"))
                                packageName = imageUri.substring(9, imageUri.length());
                        }
                        // E.g. apk_icon:abc yields abc, while a bare apk_icon: yields an empty
                        // string and is skipped.
                        if (packageName != null && !TextUtils.isEmpty(packageName)) {
                            bitmap = DataHolder.DataHelper.drawableToBitmap(DataHolder.DataHelper.getArchiveIcon(mContext, packageName));
                        }
                    }
                }
            }

            if (bitmap == null) {
                // The base decoder may throw IOException, which propagates to the caller.
                bitmap = super.decode(imageInfo);
            }
        }
        return bitmap;
    }
}
