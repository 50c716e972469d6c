package com.lorvaria.lockscreen.utils;

/**
 * 手电筒工具（SlideViewLayout 只声明了此类型的字段，实际开关由 CommandCameraFlashlight 完成）
 */
public class FlashlightUtils {
}
