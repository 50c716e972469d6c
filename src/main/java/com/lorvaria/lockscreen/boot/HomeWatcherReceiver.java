/*
 * Listens for the system broadcast that closes system dialogs and, only when its "reason" extra is
 * the home key or the recent-apps key, sends MSG_HIDE_BOOST_CLEAN_RESULT through
 * LockScreenCallBackManager to the callbacks registered under the LOCKSCREEN_SERVICE id.
 */
package com.lorvaria.lockscreen.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.global.IConstants;
import com.lorvaria.lockscreen.lockscreen.ILockScreenConsts;

/**
 * 监听Home键和最近任务键（ACTION_CLOSE_SYSTEM_DIALOGS），按下时通知服务隐藏清理结果悬浮框
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Calling equals on the constants means a missing reason (null) simply fails both
            // checks instead of throwing; any other reason is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 不带 obj：FloatViewService 隐藏当前显示的悬浮框
                LockScreenCallBackManager.getInstance().notifyMainCallBack(IConstants.IMessageIdBase.LOCKSCREEN_SERVICE,
                        ILockScreenConsts.IMsgId.MSG_HIDE_BOOST_CLEAN_RESULT);
            }
        }
    }
}
