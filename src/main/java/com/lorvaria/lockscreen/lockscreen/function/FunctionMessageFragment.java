/*
 * Shows the lock screen's notification page: a RAM usage readout, a notification list, and a
 * prompt to grant notification access. onCreateView builds the views, the adapter and the
 * listeners. firstInit then registers one Handler with LockScreenCallBackManager under both the
 * general and the notification base ids, checks RAM, and, if access is already granted, hides the
 * prompt and requests the active notifications. Replies reach that Handler as messages that
 * replace, add to or remove from the NotificationDataHolder list; the adapter is then refreshed
 * and a DataSetObserver toggles the header. User actions go the other way as messages posted to
 * the same manager, and onDestroy unregisters the Handler and releases the views.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.base.fragment.BaseFragment;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.util.NotificationListenerUtil;
import com.lorvaria.lockscreen.lockscreen.util.TaskManager;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.statistics.StatisticsUtils;
import com.lorvaria.lockscreen.switcher.fullscreen.SwicherContainer;
import com.lorvaria.lockscreen.switcher.fullscreen.SwitcherCallBackManager;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;

import java.util.ArrayList;

/**
 * Description:功能页面:通知消息
 * <p>
 */
public class FunctionMessageFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    private boolean DEBUG = LockScreenTestUtil.isDebug();
    //通知使用权引导布局
    ViewGroup mGuideView;
    /**
     * Rebuilt by initGuideWindowParams before each guide display and cleared in onDestroy.
     */
    WindowManager.LayoutParams mWindowParams;
    //显示提示引导view 延时时间
    private static final int DELAY_TIME = 600;
    //RamBar 动画时间
    private static final int RAM_BAR_ANIM_TIME = 1000;
    //主页面
    private View mRootView;
    private ImageView mRequestPermissionButton;
    //通知list的emptyView
    private View mListEmptyView;
    //通知功能布局
    private View mNotificationLayout;
    //SwitchContainer
    private SwicherContainer mSwitchContainer;
    //请求权限布局
    private View mPermissionLayout;
    //显示通知list的布局
    private View mListLayout;
    //headLayout
    View mHeadLayout;
    //头部清除所有的按钮
    private ImageView mCleanAllNotification;
    //显示通知list
    private ListView mNotificationList;
    //通知消息数据
    NotificationDataHolder mDataHolder;
    //通知中心adapter
    private NotificationListAdapter mAdapter;
    /**
     * Registered on mAdapter in initDataSetObServer and unregistered in onDestroy. It keeps the
     * header visible only while the holder has items.
     */
    private DataSetObserver mDataSetObserver;
    //扇形动画
    private ValueAnimator mRamBarIncreasingAnim;
    private ValueAnimator mRamBarDescendingAnim;
    //上一次的内存百分比
    private int mLastMemPercent = 0;
    //当前内存百分比
    private int mCurMemPercent = 0;
    //比清理之前快的百分比
    private int mFasterPercent = 0;
    //释放内存
    private int mCleanedMem = 0;

    /**
     * Set when the user taps the grant button, so onResume knows to recheck access after the
     * settings screen returns. It is cleared only once access is found enabled.
     */
    boolean mIsClickToAskPermission = false;
    private boolean mIsCleanFinish = false;
    private boolean mIsDesAnimFinish = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater container, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {

        //加载根布局
        mRootView = container.inflate(R.layout.lockersdk_fragment_function_message, null);

        // initPage must run first, because it creates mDataHolder and the adapter that firstInit
        // and the callback handler rely on.
        initPage();

        tryInit();
        return mRootView;
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        //获取通知中心持有数据
        mDataHolder = new NotificationDataHolder();
        // Order matters here: initDataSetObServer registers on mAdapter, which initView creates.
        initView();
        initDataSetObServer();
        initEvent();
        initViewByApiVersion();
    }

    /**
     * 初始化view
     */
    private void initView() {

        mNotificationLayout = mRootView.findViewById(R.id.notification_layout);
        mSwitchContainer = (SwicherContainer) mRootView.findViewById(R.id.switch_container);
        mHeadLayout = mRootView.findViewById(R.id.head_layout);
        mPermissionLayout = mRootView.findViewById(R.id.permission_layout);
        mRequestPermissionButton = (ImageView) mRootView.findViewById(R.id.request_permission);
        mCleanAllNotification = (ImageView) mRootView.findViewById(R.id.clean_all_notification);
        mListEmptyView = mRootView.findViewById(R.id.list_empty_tips);
        mListLayout = mRootView.findViewById(R.id.list_layout);
        mNotificationList = (ListView) mRootView.findViewById(R.id.notification_list);
        // The adapter is given the holder's list only here. Later updates only call
        // notifyDataSetChanged and never call setData again.
        mAdapter = new NotificationListAdapter(getActivity().getApplicationContext());
        mAdapter.setData(mDataHolder.getNotiItemDatas());
        // With no rows, the ListView shows mListEmptyView in place of the list.
        mNotificationList.setEmptyView(mListEmptyView);
        mNotificationList.setAdapter(mAdapter);
        //没有通知则隐藏头部布局
        if (!mDataHolder.hasData()) {
            mHeadLayout.setVisibility(View.GONE);
        }
    }

    private void initDataSetObServer() {
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mDataHolder != null) {
                    // Visibility changes only when it disagrees with the data, so repeated change
                    // events for the same state do nothing.
                    if (!mDataHolder.hasData() && mHeadLayout.getVisibility() == View.VISIBLE) {
                        mHeadLayout.setVisibility(View.GONE);
                    } else if (mDataHolder.hasData() && mHeadLayout.getVisibility() != View.VISIBLE) {
                        mHeadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mAdapter.registerDataSetObserver(mDataSetObserver);
    }

    private void initEvent() {
        final Context appContext = getActivity().getApplicationContext();
        // 前往（开启）通知使用权
        mRequestPermissionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before leaving the page, so onResume rechecks access when the
                // user comes back.
                mIsClickToAskPermission = true;
                // The guide overlay is scheduled only when openNotificationAccess reports true.
                if (NotificationListenerUtil.openNotificationAccess(appContext)) {
                    showGuideGrandPermissionDialog();
                }
                StatisticsUtils.doClickStatistics("LockScreen Page", "Goto Open Message", "LockScreen Page");
            }
        });

        //清除所有通知
        mCleanAllNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCancelAllNotificationMessage();
            }

        });

        //itemClick
        mNotificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleNotifyItemClick(position);
            }
        });
        // Logs a statistics event each time the page is built with access already enabled.
        if (NotificationListenerUtil.isEnabled(getActivity().getApplicationContext())) {
            StatisticsUtils.doClickStatistics("LockScreen Page", "Open Message", "LockScreen Page");
        }
    }

    private void initCallBackHandler() {
        // Created in firstInit. showGuideGrandView posts to this handler, so firstInit must have
        // run before the guide can be shown.
        mCallBackHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the fragment is flagged destroyed are dropped.
                if (mIsDestory) {
                    return;
                }
                switch (msg.what) {
                    //rambar内存改变
                    case IFunctionConsts.IMsgId.GET_AVAIL_AVAILMEMORY_FINISH:
                        // msg.obj must be a Float holding an available-to-total ratio, handled the
                        // same as the one checkRAM computes. Any other type throws
                        // ClassCastException here.
                        float ratio = (Float) msg.obj;
                        showRAM(ratio);
                        break;
                    case IFunctionConsts.IMsgId.GET_NOTIFICATION_LIST_DATA_SUCCESS:
                        //通知列表返回，需要更新自定义数据
                        handleNotificationListDataReturn(msg);
                        break;
                    case IFunctionConsts.IMsgId.NOTIFICATION_POSTED:
                        //通知
                        handleNotificationPost(msg);
                        break;
                    case IFunctionConsts.IMsgId.NOTIFICATION_REMOVED:
                        //通知被删除,更新列表
                        handleNotificationRemoved(msg);
                        break;
                    default:
                        break;
                }
            }
        };

        // Registered under both base ids, so RAM messages and notification messages both reach
        // this handler. onDestroy removes both registrations.
        LockScreenCallBackManager.getInstance().addMainCallBack(IFunctionConsts.IMsgId.BASEID, mCallBackHandler);
        LockScreenCallBackManager.getInstance().addMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, mCallBackHandler);
    }

    private void hideViewAndGetActiveNotifications() {
        hideGetNotificationAccessView();
        if (mHeadLayout != null) {
            mHeadLayout.setVisibility(View.VISIBLE);
        }
        // Posts GET_NOTIFICATION_LIST under the notification base id. The list itself is applied
        // only when a GET_NOTIFICATION_LIST_DATA_SUCCESS message reaches mCallBackHandler.
        Message msg = new Message();
        msg.what = IFunctionConsts.IMsgId.GET_NOTIFICATION_LIST;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, msg);
    }

    /**
     * 隐藏请求显示采用通知权限请求界面
     */
    private void hideGetNotificationAccessView() {
        if (mPermissionLayout != null) {
            mPermissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据版本来
     */
    private void initViewByApiVersion() {
        // API 18以下不显示通知功能
        if (Build.VERSION.SDK_INT < 18) {
            // Below API 18 the whole notification section is hidden.
            mNotificationLayout.setVisibility(View.GONE);
        } else {
            mNotificationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by firstInit after its RAM check, so onStart only checks memory if firstInit has not
     * done so yet.
     */
    private boolean mIsCheckRAM = false;

    private void checkRAM() {
        final TaskManager taskMgr = TaskManager.getInstance();
        // The ratio is available memory over total memory, e.g. 1,500 MB free of 4,000 MB gives
        // 0.375. The float cast keeps the division from truncating to 0.
        final float usedRatio = (float) taskMgr.getAvailMemory()
                / taskMgr.getTotalMem();
        showRAM(usedRatio);
    }

    final void showRAM(float usedRatio) {
        // Turns the free ratio into a used percentage, truncating along the way: 0.375 gives 100 −
        // 37 = 63.
        final int usedPercent = 100 - (int) (100 * usedRatio);
        showRamProgressAndText(usedPercent);
    }

    private void showRamProgressAndText(int showPercent) {
        //detail 内存占用
        StringBuilder sb = new StringBuilder();
        sb.append(showPercent).append("%");

        mLastMemPercent = showPercent;
        switchRamProgressAndTextColorByPercent(showPercent);
    }

    private void switchRamProgressAndTextColorByPercent(int percent) {
    }

    /**
     * 当清内存结束时，触发结束消息
     */
    private void dispatchMessageWhenCleanDone() {
        // Carries the freed memory in obj and the faster percentage in arg1, posted under the
        // general base id.
        Message msg = Message.obtain();
        msg.what = IFunctionConsts.IMsgId.RAM_CLEAN_FINISH;
        msg.obj = mCleanedMem;
        msg.arg1 = mFasterPercent;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASEID, msg);
    }

    /**
     * 打开通知使用权设置页后，显示授权引导界面
     */
    final void showGuideGrandPermissionDialog() {
        final Context appContext = getActivity().getApplicationContext();
        LockScreenPreferenceController roleController = LockScreenPreferenceController.getInstance(appContext);
        // 根据是否需要提醒来进行展示
        boolean isNeedGuide = roleController.shuoldNotiRemind();
        // The overlay is shown only while the preference controller still asks for the reminder.
        // The view and window params are rebuilt on every call.
        if (isNeedGuide) {
            initGuideGrandView(appContext);
            initGuideWindowParams();
            showGuideGrandView(appContext);
        }
    }

    /**
     * 初始化通知权限引导页面的框架布局
     */
    private void initGuideGrandView(final Context context) {
        // Inflated without a parent because it is added straight to the WindowManager. Tapping
        // anywhere on it removes it.
        mGuideView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lockersdk_layout_guide_grant_permission, null);
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuideGrandView(context);
            }
        });
        LockScreenManager managerInstance = LockScreenManager.getInstance();
        Drawable appIcon = managerInstance.getCurrentAppIcon();
        String appName = managerInstance.getCurrentAppName();
        String explainText = String.format(getString(R.string.grand_permission_explain_text), appName);

        ImageView icon = (ImageView) mGuideView.findViewById(R.id.app_icon);
        TextView name = (TextView) mGuideView.findViewById(R.id.app_name);
        TextView explain = (TextView) mGuideView.findViewById(R.id.explain);
        // The icon, name and explanation are filled in only when both the icon and the name are
        // available; otherwise the layout's own content stays.
        if (appIcon != null && appName != null) {
            icon.setImageDrawable(appIcon);
            name.setText(appName);
            explain.setText(explainText);
        }
    }

    private void initGuideWindowParams() {
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.systemUiVisibility = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // From KITKAT (API 19) on, a toast window type is used; earlier versions use a system
        // alert window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // A translucent format lets the layout's transparent areas show what is underneath, and
        // the orientation is pinned to portrait.
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 显示提示引导页面(延时显示)
     */
    private void showGuideGrandView(final Context context) {
        if (mGuideView != null && mWindowParams != null) {
            // Runs after DELAY_TIME, 600 ms. The destroyed flag is checked again at run time
            // because the fragment may be gone by then.
            mCallBackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsDestory) {
                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        try {
                            // A failure in addView is logged and not rethrown.
                            windowManager.addView(mGuideView, mWindowParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // onDestroy uses this flag to decide whether the overlay still needs
                        // removing.
                        mIsGuideViewShow = true;
                    }
                }
            }, DELAY_TIME);
        }
    }

    // 是否已经显示了权限提示界面
    boolean mIsGuideViewShow = false;

    /**
     * 隐藏引导页面
     */
    final void hideGuideGrandView(Context context) {
        if (mGuideView != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                // WindowManager throws if the view is not attached; that is caught and logged
                // here.
                windowManager.removeView(mGuideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsGuideViewShow = false;
        }
    }

    /**
     * 单条item的点击监听
     */
    final void handleNotifyItemClick(int position) {
        // Without data, position cannot index the list, so the click is ignored.
        if (mDataHolder == null || !mDataHolder.hasData()) {
            return;
        }
        try {
            // position is the ListView row, used directly as an index into the holder's list.
            NotiItemBean itemBean = mDataHolder.getNotiItemDatas().get(position);
            PendingIntent pendingIntent = itemBean.getContentIntent();
            if (pendingIntent != null) {
                // If send throws CanceledException, the catch below skips both the transition and
                // the cancel message.
                pendingIntent.send();
            }
            //设置页面切换动画
            getActivity().overridePendingTransition(R.anim.lockersdk_in_from_bottom, R.anim.lockersdk_out_from_bottom);
            //手动来点击，则删除
            if (itemBean.isClearable() && !itemBean.isOnGoing()) {
                // Only clearable, non-ongoing items are cancelled after being opened.
                sendCancelNotificationMessage(itemBean);
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送删除单个通知
     */
    private void sendCancelNotificationMessage(NotiItemBean notiItemBean) {
        if (notiItemBean != null) {
            // Nothing here edits the list. Rows disappear only through a NOTIFICATION_REMOVED
            // message or a fresh list reaching the handler.
            Message message = new Message();
            /**
             * obj 为NotiItemBean数据
             */
            message.what = IFunctionConsts.IMsgId.CANCEL_TARGET_NOTIFICATION;
            message.obj = notiItemBean;
            LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, message);
        }
    }

    /**
     * 清除所有通知
     */
    public void sendCancelAllNotificationMessage() {
        Message message = new Message();
        // Carries no payload, and the local list is not cleared here.
        message.what = IFunctionConsts.IMsgId.CANCEL_ALL_NOTIFICATION;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, message);
    }

    /**
     * 处理列表返回的消息
     */
    final void handleNotificationListDataReturn(Message msg) {
        if (msg != null && mAdapter != null && mDataHolder != null) {
            Object object = msg.obj;
            // Only an ArrayList payload is used, and its element type is not checked.
            if (object != null && object instanceof ArrayList) {
                ArrayList<NotiItemBean> data = (ArrayList<NotiItemBean>) msg.obj;
                // Clearing and then adding replaces the holder's content wholesale. A reply with
                // an empty list empties the page, and the observer then hides the header.
                mDataHolder.clearData();
                mDataHolder.addNotiList(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理通知栏添加的数据
     */
    final void handleNotificationPost(Message msg) {
        if (msg != null) {
            Object object = msg.obj;
            if (object != null && object instanceof NotiItemBean) {
                NotiItemBean itemBean = (NotiItemBean) object;
                if (mDataHolder != null) {
                    mDataHolder.addNotiItemData(itemBean);
                }
                //列表更新
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 处理通知栏删除的消息
     */
    final void handleNotificationRemoved(Message msg) {
        if (msg == null) return;
        // The holder's list is edited in place here, while the other handlers go through the
        // holder's own methods.
        ArrayList<NotiItemBean> datas = mDataHolder.getNotiItemDatas();
        if (datas == null) return;
        Object object = msg.obj;

        if (object != null && object instanceof NotiItemBean) {
            NotiItemBean itemBean = (NotiItemBean) object;
            // Above API 19, items are matched by notification key. On 19 and below, they are
            // matched by id plus package name.
            if (Build.VERSION.SDK_INT > 19) {
                String notiKey = itemBean.getNotificationKey();
                for (NotiItemBean data : datas) {
                    String targetNotiKey = data.getNotificationKey();
                    if (notiKey != null && targetNotiKey != null && targetNotiKey.equals(notiKey) && mAdapter != null) {
                        // Only the first match is removed. The break also ends the for-each right
                        // after the removal, which could otherwise throw
                        // ConcurrentModificationException on the next step.
                        datas.remove(data);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                int id = itemBean.getNotificationId();
                String packageName = itemBean.getPackageName();
                for (NotiItemBean data : datas) {
                    int targetId = data.getNotificationId();
                    String pkgName = data.getPackageName();
                    // A match needs equal ids and equal non-null package names; a null package on
                    // either side never matches.
                    if (targetId == id && packageName != null && pkgName != null && pkgName.equals(packageName) && mAdapter != null) {
                        datas.remove(data);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
    private Handler mCallBackHandler;

    @Override
    public void onStart() {
        super.onStart();
        //检查内存
        if (isAdded() && !mIsCheckRAM) {
            checkRAM();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //当点击的时候，尝试去获取数据
        if (mIsClickToAskPermission) {
            if (NotificationListenerUtil.isEnabled(getActivity().getApplicationContext())) {
                mIsClickToAskPermission = false;
                /**
                 * 初始化view
                 */
                hideViewAndGetActiveNotifications();
                // The list layout is shown here and in firstInit, the two paths by which access is
                // found enabled.
                mListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void firstInit() {
        Context appContext = getActivity().getApplicationContext();
        //初始化callback
        initCallBackHandler();
        //检查内存
        if (isAdded()) {
            checkRAM();
            mIsCheckRAM = true;
        }
        // When access is supported but not enabled, the permission layout stays visible for the
        // grant button. When it is unsupported, that layout is hidden and the list is never
        // requested.
        if (NotificationListenerUtil.isDeviceSupportNotificationAccess(appContext)) {
            //支持通知使用权
            if (NotificationListenerUtil.isEnabled(appContext)) {
                //已经开启通知使用权限
                hideViewAndGetActiveNotifications();
                mListLayout.setVisibility(View.VISIBLE);
            }
            //未开启通知权限
        } else {
            //不支持通知使用权
            hideGetNotificationAccessView();
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        if (mIsDestory) {
            return;
        }
        try {
            //进入判断次数
            /**
             * 获取通知使用权后需要修改通知页面的进入次数
             */
            LockScreenPreferenceController instance = LockScreenPreferenceController.getInstance(getActivity().getApplicationContext());
            // Counts of 0 and 1 are raised to 2, and any other count is left unchanged. Any
            // exception is logged.
            int slideCount = instance.guildeSlideCount();
            if (slideCount == 0) {
                instance.setGuideSlideCount(2);
            } else if (slideCount == 1) {
                instance.setGuideSlideCount(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving back handling to the caller.
        return false;
    }

    @Override
    public void onDestroy() {
        if (mSwitchContainer != null) {
            mSwitchContainer.destroy();
        }
        SwitcherCallBackManager.onDestory();

        // Unregistered from both base ids before the rest of teardown, so no more messages reach
        // this fragment.
        if (mCallBackHandler != null) {
            LockScreenCallBackManager.getInstance().removeCallBack(IFunctionConsts.IMsgId.BASEID, mCallBackHandler);
            LockScreenCallBackManager.getInstance().removeCallBack(IFunctionConsts.IMsgId.BASE_NOTIFICATION_ID, mCallBackHandler);
            mCallBackHandler = null;
        }
        super.onDestroy();
        // After this the adapter is null. The handler is already unregistered by then, and the
        // handlers that check mAdapter skip the refresh.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mAdapter = null;
            mDataSetObserver = null;
        }

        if (mRamBarDescendingAnim != null) {
            mRamBarDescendingAnim.cancel();
            mRamBarDescendingAnim = null;
        }
        if (mRamBarIncreasingAnim != null) {
            mRamBarIncreasingAnim.cancel();
            mRamBarIncreasingAnim = null;
        }

        if (mRequestPermissionButton != null) {
            mRequestPermissionButton.setOnClickListener(null);
            mRequestPermissionButton = null;
        }

        if (mCleanAllNotification != null) {
            mCleanAllNotification.setOnClickListener(null);
            mCleanAllNotification = null;
        }
        // The overlay is removed only if it was shown, using the application's window service.
        if (mGuideView != null && mIsGuideViewShow) {
            WindowManager windowManager = (WindowManager) getActivity().getApplication().getSystemService(Context.WINDOW_SERVICE);
            try {
                windowManager.removeView(mGuideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGuideView = null;
        }
        // View references are dropped so the fragment no longer holds the view tree.
        mListLayout = null;
        mPermissionLayout = null;
        mListEmptyView = null;
        mWindowParams = null;
        mRootView = null;
    }

    private volatile boolean mHaveSendCleanDoneMessage = false;

}
