/*
 * Holds one notification's data for the lock screen list. It carries identifiers (key, package,
 * tag, id), display text (title, content, ticker text), a content PendingIntent, the post time,
 * and ongoing and clearable flags. It is Serializable, and two beans count as equal by
 * notification key on newer Android releases and by numeric id on older ones.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import android.app.PendingIntent;
import android.os.Build;

import java.io.Serializable;

public class NotiItemBean implements Serializable {
    private String mNotificationKey;
    private String mPackageName;
    private String mNotificationTag;
    private int mNotificationId;
    /**
     * transient keeps this out of Java serialization, so a deserialized copy holds null here and
     * the intent has to be set again before use.
     */
    private transient PendingIntent mContentIntent;


    private String mTitle;
    private String mContent;
    private String mTicketText;

    //是否是常驻通知
    private boolean isOnGoing;

    //通知时间
    private Long mTimestamp;

    //是否允许删除
    private boolean isClearable;


    public PendingIntent getContentIntent() {
        return mContentIntent;
    }

    public void setContentIntent(PendingIntent mContentIntent) {
        this.mContentIntent = mContentIntent;
    }


    public String getNotificationKey() {
        return mNotificationKey;
    }

    public void setNotificationKey(String mNotificationKey) {
        this.mNotificationKey = mNotificationKey;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getNotificationTag() {
        return mNotificationTag;
    }

    public void setNotificationTag(String mNotificationTag) {
        this.mNotificationTag = mNotificationTag;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(int mId) {
        this.mNotificationId = mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public boolean isOnGoing() {
        return isOnGoing;
    }

    public void setOnGoing(boolean onGoing) {
        isOnGoing = onGoing;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public boolean isClearable() {
        return isClearable;
    }

    public void setClearable(boolean clearable) {
        isClearable = clearable;
    }

    public String getTicketText() {
        return mTicketText;
    }

    public void setTicketText(String ticketText) {
        this.mTicketText = ticketText;
    }


    @Override
    public boolean equals(Object o) {
        // KITKAT is API 19, so the key branch runs on API 20 and up and relies on the key having
        // been set; on API 19 and below only the int id is compared, and package and tag are
        // ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if(o instanceof NotiItemBean) {
                return this.getNotificationKey().equals(((NotiItemBean)o).getNotificationKey());
            }
        } else {
            if(o instanceof NotiItemBean) {
                return this.getNotificationId() == ((NotiItemBean)o).getNotificationId();
            }
        }
        // Reached only when o is not a NotiItemBean, including null, so Object identity always
        // yields false here.
        return super.equals(o);
    }
}
