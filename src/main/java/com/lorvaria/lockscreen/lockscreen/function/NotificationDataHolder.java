/*
 * Keeps a growable list of notification beans that callers fill, clear and query; after destroy
 * the list is null, and the add methods create a fresh one on their next call.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import java.util.ArrayList;

public class NotificationDataHolder {
    private ArrayList<NotiItemBean> mNotiItemDatas = new ArrayList<NotiItemBean>();
    private boolean mIsAdded = false;

    public NotificationDataHolder() {

    }

    public ArrayList<NotiItemBean> getNotiItemDatas() {
        return mNotiItemDatas;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made through either reference
     * are shared.
     */
    public void setNotiItemDatas(ArrayList<NotiItemBean> notiItemDatas) {
        this.mNotiItemDatas = notiItemDatas;
    }

    public void addNotiItemData(NotiItemBean notiItemBean) {
        mIsAdded = false;


        if (mNotiItemDatas == null) {
            mNotiItemDatas = new ArrayList<NotiItemBean>();
        }
        mNotiItemDatas.add(notiItemBean);
    }

    public void addNotiList(ArrayList<NotiItemBean> notiItemBeens) {
        if (mNotiItemDatas == null) {
            mNotiItemDatas = new ArrayList<NotiItemBean>();
        }

        mNotiItemDatas.addAll(notiItemBeens);
    }

    public void clearData() {
        if (mNotiItemDatas != null) {
            mNotiItemDatas.clear();
        }
    }

    public boolean hasData() {
        // Null-safe: false both after destroy and when the list is empty.
        return mNotiItemDatas != null && mNotiItemDatas.size() > 0;
    }

    public void destroy() {
        if (mNotiItemDatas != null) {
            mNotiItemDatas.clear();
            mNotiItemDatas = null;
        }
    }
}
