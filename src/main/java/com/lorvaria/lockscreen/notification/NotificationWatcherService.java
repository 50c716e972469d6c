/*
 * Mirrors the system's active notifications for the lock screen. onListenerConnected and each
 * posted or removed event first refresh a one-slot snapshot through updateCurrentNotifications,
 * then posted and removed events are turned into NotiItemBean messages. Requests travel the other
 * way: the handler built in initHandler receives cancel, refresh and list codes and answers list
 * requests from the snapshot. That handler exists only between onCreate and onDestroy, and
 * mIsDestroy makes messages still queued after onDestroy do nothing.
 */
package com.lorvaria.lockscreen.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.lockscreen.function.IFunctionConsts;
import com.lorvaria.lockscreen.lockscreen.function.NotiItemBean;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;
import com.orhanobut.logger.b;

import java.util.ArrayList;

/**
 * Listener service that keeps the latest active-notification snapshot. It sends posted, removed
 * and list events as NotiItemBean messages through LockScreenCallBackManager under key
 * BASE_NOTIFICATION_ID, and carries out cancel requests that arrive on its own handler.
 */
@SuppressLint("NewApi")
public class NotificationWatcherService extends NotificationListenerService {

    private final String TAG = getClass().getSimpleName();
    /**
     * Read once per instance and gates only the verbose per-notification logs; snapshot sizes and
     * errors are logged whatever its value.
     */
    private final boolean DEBUG = LockScreenTestUtil.isDebug();
    /**
     * Used as a single-slot holder: index 0 keeps the latest array from getActiveNotifications.
     * The list stays empty until a refresh gets past getActiveNotifications.
     */
    private ArrayList<StatusBarNotification[]> mCurrentNotifications = new ArrayList<StatusBarNotification[]>();
    /**
     * Length of the last array stored; a failed refresh leaves it at its old value.
     */
    private int mCurrentNotificationsCounts = 0;

    private Handler mCallBackHandler;

    /**
     * Set first in onDestroy and checked by the handler, so messages already queued are ignored
     * after destruction.
     */
    boolean mIsDestroy = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEBUG) {
            b.a(TAG).b("NotificationWatcher --- onCreate");
        }
        initHandler();
    }

    // 打开NotificationListener后被系统调用
    @Override
    public IBinder onBind(Intent intent) {
        if (DEBUG) {
            b.a(TAG).b("NotificationWatcher --- onBind");
        }
        return super.onBind(intent);
    }

    // 系统与NotificationListener连接成功
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        if (DEBUG) {
            b.a(TAG).b("NotificationWatcher --- onListenerConnected");
        }
        // Fills the snapshot as soon as the system connects the listener, before any notification
        // event arrives.
        updateCurrentNotifications();
    }

    private void initHandler() {
        // Built without an explicit looper, so it runs on the looper of the thread calling
        // onCreate. It is registered under BASE_NOTIFICATION_ID below and removed again in
        // onDestroy.
        mCallBackHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (mIsDestroy) {
                    return;
                }
                // RELOAD_NOTIFICATION_LIST refreshes the snapshot before building the list, so the
                // list reflects current state. Unknown codes are ignored.
                switch (msg.what) {
                    case IFunctionConsts.IMsgId.CANCEL_ALL_NOTIFICATION:
                        handleCancelAllNotification();
                        break;
                    case IFunctionConsts.IMsgId.CANCEL_TARGET_NOTIFICATION:
                        handleCancelTargetNotification(msg);
                        break;
                    case IFunctionConsts.IMsgId.GET_NOTIFICATION_LIST:
                        handleGetListMessage();
                        break;
                    case IFunctionConsts.IMsgId.UPDATE_NOTIFICATION_LIST:
                        updateCurrentNotifications();
                        break;
                    case IFunctionConsts.IMsgId.RELOAD_NOTIFICATION_LIST:
                        updateCurrentNotifications();
                        handleGetListMessage();
                        break;
                }
            }
        };
        // Before Lollipop, refresh the active notification list shortly after start
        if (Build.VERSION_CODES.LOLLIPOP > android.os.Build.VERSION.SDK_INT) {
            // Delay of 100 ms; the message goes through the same handler, so it is skipped if the
            // service is destroyed first.
            mCallBackHandler.sendEmptyMessageDelayed(IFunctionConsts.IMsgId.UPDATE_NOTIFICATION_LIST, 100);
        }
        LockScreenCallBackManager.getInstance().addMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, mCallBackHandler);
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Refreshing before dispatching means a list request handled after this event already
        // includes the new notification.
        updateCurrentNotifications();
        handleNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // The snapshot is refreshed for removals too, so the removed entry no longer appears in
        // later list replies.
        updateCurrentNotifications();
        handleNotificationRemoved(sbn);
    }

    /**
     * Replaces slot 0 rather than appending, so the holder never grows beyond one array.
     */
    final void updateCurrentNotifications() {
        try {
            StatusBarNotification[] SBNlist = getActiveNotifications();
            if (mCurrentNotifications.isEmpty()) {
                // The null placeholder makes set(0, ...) valid on the very first refresh.
                mCurrentNotifications.add(null);
            }
            // If getActiveNotifications returns null, that null is stored before length throws;
            // the count then keeps its old value and the exception is only logged.
            mCurrentNotifications.set(0, SBNlist);
            mCurrentNotificationsCounts = SBNlist.length;
            b.a(TAG).b("NotificationList size : " + mCurrentNotificationsCounts);
        } catch (NullPointerException e) {
            b.a(TAG).b("getActiveNotifications 报错NullPointed，注意其调用时机不能太快");
            e.printStackTrace();
        } catch (Exception e) {
            b.a(TAG).b(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null both before any refresh and when slot 0 holds null; the list reply treats null
     * as nothing to send.
     */
    private StatusBarNotification[] getCurrentNotifications() {

        StatusBarNotification[] currentNotifications = null;
        if (mCurrentNotifications.isEmpty()) {
            b.a(TAG).b("Current have not active notification");
            return null;
        } else {
            currentNotifications = mCurrentNotifications.get(0);
        }
        return currentNotifications;
    }

    private void handleNotificationPosted(StatusBarNotification sbn) {
        // A null event is ignored here; the clearability and content checks happen later in the
        // send methods.
        if (sbn != null) {
            if (DEBUG) {
                b.a(TAG).b("ID : " + sbn.getId() + "\ttickerText : " + sbn.getNotification().tickerText + "\tpackageName : " + sbn.getPackageName()
                        + " tag : " + sbn.getTag());
            }
            sendNotificationPostedMessage(sbn);
        }
    }

    private void handleNotificationRemoved(StatusBarNotification sbn) {
        if (sbn != null) {
            if (DEBUG) {
                b.a(TAG).b("ID : " + sbn.getId() + "\ttickerText : " + sbn.getNotification().tickerText + "\tpackageName : " + sbn.getPackageName()
                        + "tag : " + sbn.getTag());
            }
            sendNotificationRemovedMessage(sbn);
        }
    }

    final void handleGetListMessage() {
        // Answers from the stored snapshot without refreshing it; a request that comes before any
        // snapshot exists gets no reply at all.
        sendNotificationListDataMessage(getCurrentNotifications());
    }

    final void handleCancelAllNotification() {
        // Errors from cancelAllNotifications are logged and swallowed, so they don't propagate out
        // of handleMessage.
        try {
            cancelAllNotifications();
        } catch (Exception ex) {
            b.a(TAG).a(ex.getMessage());
            ex.printStackTrace();
        }
    }

    final void handleCancelTargetNotification(Message msg) {
        // Only a NotiItemBean in obj is accepted; any other payload is dropped silently.
        if (msg == null || msg.obj == null || !(msg.obj instanceof NotiItemBean)) {
            return;
        }
        NotiItemBean bean = (NotiItemBean) msg.obj;
        // Above API 19 the bean's key identifies the notification; at 19 or lower the package, tag
        // and id triple is used. That is why the posted beans fill both, e.g. on API 19 only the
        // triple is set and used.
        if (Build.VERSION.SDK_INT > 19) {
            cancelNotification(bean.getNotificationKey());
        } else {
            cancelNotification(bean.getPackageName(), bean.getNotificationTag(), bean.getNotificationId());
        }
    }

    private void sendNotificationPostedMessage(StatusBarNotification sbn) {
        // Non-clearable notifications are never announced, the same filter the list reply uses;
        // the removal path sends regardless of clearability.
        if (!sbn.isClearable())
            return;
        Notification notification = sbn.getNotification();
        if (notification == null)
            return;
        Message msg = new Message();
        msg.what = IFunctionConsts.IMsgId.NOTIFICATION_POSTED;
        NotiItemBean bean = new NotiItemBean();
        // The key is only set above API 19, matching the branch in handleCancelTargetNotification.
        if (Build.VERSION.SDK_INT > 19) {
            bean.setNotificationKey(sbn.getKey());
        }
        bean.setPackageName(sbn.getPackageName());
        bean.setNotificationId(sbn.getId());
        bean.setNotificationTag(sbn.getTag());
        bean.setClearable(sbn.isClearable());
        bean.setOnGoing(sbn.isOngoing());
        bean.setTimestamp(sbn.getPostTime());
        bean.setContentIntent(notification.contentIntent);
        CharSequence ticketText = notification.tickerText;
        bean.setTicketText(ticketText != null ? ticketText.toString() : null);
        // Title and text are read from the extras bundle under the android.title and android.text
        // keys only above API 18; on older levels the bean carries the ticker text alone.
        if (Build.VERSION.SDK_INT > 18) {
            Bundle extras = notification.extras;
            CharSequence titleText = extras.getCharSequence("android.title");
            CharSequence contentText = extras.getCharSequence("android.text");
            bean.setTitle(titleText != null ? titleText.toString() : null);
            bean.setContent(contentText != null ? contentText.toString() : null);
        }
        msg.obj = bean;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, msg);
    }

    private void sendNotificationRemovedMessage(StatusBarNotification sbn) {
        // Removal beans carry only the identity fields (key, package, id, tag), the same ones set
        // on the posted bean, so the two can be matched.
        if (sbn.getNotification() == null)
            return;
        Message msg = new Message();
        msg.what = IFunctionConsts.IMsgId.NOTIFICATION_REMOVED;
        NotiItemBean bean = new NotiItemBean();
        if (Build.VERSION.SDK_INT > 19) {
            bean.setNotificationKey(sbn.getKey());
        }
        bean.setPackageName(sbn.getPackageName());
        bean.setNotificationId(sbn.getId());
        bean.setNotificationTag(sbn.getTag());
        msg.obj = bean;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, msg);
    }

    /**
     * Builds the GET_NOTIFICATION_LIST_DATA_SUCCESS reply. A null snapshot sends nothing, but an
     * array whose entries are all filtered out still sends an empty list.
     */
    private void sendNotificationListDataMessage(StatusBarNotification[] statusBarNotifications) {
        if (statusBarNotifications == null)
            return;
        LockScreenCallBackManager callBackManager = LockScreenCallBackManager
                .getInstance();
        ArrayList<NotiItemBean> notiList = new ArrayList<NotiItemBean>();
        for (StatusBarNotification sbn : statusBarNotifications) {
            if (DEBUG) {
                if (Build.VERSION.SDK_INT > 19) {
                    b.a(TAG).b("key : " + sbn.getKey());
                }
                b.a(TAG).b("packagename :" + sbn.getPackageName() + "id : " + sbn.getId() + "tag : " + sbn.getTag());
            }

            // Same clearability filter as for posted events.
            if (!sbn.isClearable()) continue;
            Notification notification = sbn.getNotification();
            NotiItemBean bean = new NotiItemBean();
            if (Build.VERSION.SDK_INT > 19) {
                bean.setNotificationKey(sbn.getKey());
            }
            bean.setPackageName(sbn.getPackageName());
            bean.setNotificationId(sbn.getId());
            bean.setNotificationTag(sbn.getTag());
            bean.setClearable(sbn.isClearable());
            bean.setOnGoing(sbn.isOngoing());
            bean.setTimestamp(sbn.getPostTime());
            bean.setContentIntent(notification.contentIntent);
            CharSequence ticketText = notification.tickerText;
            bean.setTicketText(ticketText != null ? ticketText.toString() : null);
            // Title and content stay null at API 18 and below, so there only a ticker text lets an
            // entry into the list. A title alone never qualifies: an API 23 notification with a
            // title but neither text nor ticker is dropped.
            String title = null;
            String content = null;
            if (Build.VERSION.SDK_INT > 18) {
                Bundle extras = notification.extras;
                CharSequence titleText = extras.getCharSequence("android.title");
                CharSequence contentText = extras.getCharSequence("android.text");
                title = titleText != null ? titleText.toString() : null;
                content = contentText != null ? contentText.toString() : null;
                bean.setTitle(title);
                bean.setContent(content);
            }
            // Only keep notifications that have some text to show
            if (content != null || ticketText != null)
                notiList.add(bean);

        }
        Message reMsg = Message.obtain();
        reMsg.what = IFunctionConsts.IMsgId.GET_NOTIFICATION_LIST_DATA_SUCCESS;
        reMsg.obj = notiList;
        callBackManager.notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, reMsg);
    }

    /**
     * Checks whether this service is among the running services.
     *
     * @param context
     * @return isRunning service
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name among the running services, asking for up to
        // Integer.MAX_VALUE entries so the list is not cut short.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationWatcherService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy and before the handler is unregistered, so a message already
        // queued does nothing.
        mIsDestroy = true;
        super.onDestroy();
        if (mCallBackHandler != null) {
            LockScreenCallBackManager.getInstance().removeCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, mCallBackHandler);
            // Nulling the field lets the null check above skip a second removal.
            mCallBackHandler = null;
        }
    }

}
