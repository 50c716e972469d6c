package com.lorvaria.lockscreen.imageloader;

import android.net.Uri;
import android.text.TextUtils;

/**
 * LockScreen中处理图片的工具类
 */
public class LockScreenImageUtils {

    /**
     * 标识应用图标的scheme前缀
     */
    public static final String SCHEME_APPICON = "application_icon";

    /**
     * 获取应用图标的imageuri
     *
     * @param pkg 应用包名
     * @return 该应用的应用图标uri
     */
    public static String getAppImageUri(String pkg) {
        if (pkg == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        return SCHEME_APPICON + "://" + pkg;
    }

    /**
     * 判断该Url是否应用图标Url
     */
    public static boolean isAppIconUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A string with no scheme, such as a bare path, has a null scheme and returns false.
        return scheme != null && scheme.equals(SCHEME_APPICON);
    }

    /**
     * 从应用图标uri中解析包名
     */
    public static String parsePkgFromIconUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }
}
