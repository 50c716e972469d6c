/*
 * Binds a list of notification beans to fixed-height NotificationListItem rows for a ListView.
 * getView reuses or inflates a row, then initNotificationItem loads the app icon through Universal
 * Image Loader and fills in title, content and time. When the bean lacks them, it falls back to
 * the app name and the ticker text.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.imageloader.LockScreenImageUtils;
import com.lorvaria.lockscreen.utils.AppUtils;
import com.lorvaria.lockscreen.utils.TimeConverUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<NotiItemBean> mData;
    private DisplayImageOptions mOptions;
    private int mItemHeight;

    public NotificationListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Icons are cached in memory, so rows for the same app can reuse an already decoded image.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .build();

        mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.notification_list_item_height);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationListItem notificationListItem = null;

        // A recycled view of another type is not reused, because the cast below would fail on it.
        if(convertView == null || !(convertView instanceof NotificationListItem)) {
            // Inflating with a null parent drops the layout root's own layout parameters, so a
            // fixed-height AbsListView.LayoutParams is set by hand.
            notificationListItem = (NotificationListItem) mLayoutInflater.inflate(R.layout.lockersdk_item_notification_list, null);

            //固定列表条目高度
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            notificationListItem.setLayoutParams(params);
        } else {
            notificationListItem = (NotificationListItem) convertView;
            notificationListItem.cleanup();
        }

        NotiItemBean notiItemBean = null;
        // Guards against a position past the end of the list; the bean then stays null and the row
        // is returned without binding.
        if(mData != null && mData.size() > position) {
            notiItemBean = mData.get(position);
        }

        initNotificationItem(notificationListItem, notiItemBean);

        return notificationListItem;
    }

    private void initNotificationItem(NotificationListItem item, NotiItemBean notiItemBean) {
        if(item == null || notiItemBean == null) {
            return;
        }

        String appPackageName = notiItemBean.getPackageName();

        ImageLoader.getInstance().displayImage(LockScreenImageUtils.getAppImageUri(appPackageName), item.getNotificationIcon(), mOptions);

        String title = notiItemBean.getTitle();
        String content = notiItemBean.getContent();

        // Only a null title, not an empty one, switches to the app name looked up from the
        // package; in the same way, a null content shows the ticker text.
        item.getNotificationTitle().setText(title == null ? AppUtils.getAppName(mContext, notiItemBean.getPackageName()) : title);
        item.getNotificationContent().setText(content != null ? content : notiItemBean.getTicketText());
        item.getTimestamp().setText(TimeConverUtils.timestampConverTo24H(notiItemBean.getTimestamp()));
    }

    public ArrayList<NotiItemBean> getData() {
        return mData;
    }

    public void setData(ArrayList<NotiItemBean> Data) {
        this.mData = Data;
    }
}
