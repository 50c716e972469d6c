/*
 * Image decoder for Universal Image Loader that first tries to read the URI as an app-icon URI
 * built by LockScreenImageUtils. For such a URI it takes the package from the URI, loads that
 * app's icon through AppUtils and converts it to a Bitmap. Any other URI, or an icon that could
 * not be resolved, falls back to BaseImageDecoder's normal decoding.
 */
package com.lorvaria.lockscreen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorvaria.lockscreen.utils.AppUtils;
import com.lorvaria.lockscreen.utils.DrawUtils;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * lockscreen 中使用的图片解码器
 * <p/>
 * 包含了一个 Context 对象能够处理类似于 apk 图标解析的操作。
 */
public class LockScreenImageDecoder extends BaseImageDecoder {

    /**
     * Needed to look up installed app icons; when it is null the icon path is skipped and every
     * image goes through the base decoder.
     */
    private Context mContext;

    public LockScreenImageDecoder(boolean loggingEnabled, Context context) {
        super(loggingEnabled);
        mContext = context;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo info) throws IOException {
        Bitmap bitmap = tryToDecodeAppIcon(info);
        // A null result means the URI was not an icon URI or gave no bitmap, so the base decoder
        // handles it, as it would an http image URL.
        return bitmap == null ? super.decode(info) : bitmap;
    }

    /**
     * 尝试解析为 apk 图标
     */
    private Bitmap tryToDecodeAppIcon(ImageDecodingInfo info) {
        Bitmap bitmap = null;
        if (mContext != null && info != null) {
            String url = info.getImageUri();
            if (url != null && !TextUtils.isEmpty(url) && LockScreenImageUtils.isAppIconUrl(url)) {
                String pkg = LockScreenImageUtils.parsePkgFromIconUrl(url);
                if (pkg != null && !TextUtils.isEmpty(pkg)) {
                    Drawable icon = AppUtils.getAppIcon(mContext, pkg);
                    bitmap = DrawUtils.createBitmapFromDrawable(icon);
                }
            }
        }
        return bitmap;
    }
}
