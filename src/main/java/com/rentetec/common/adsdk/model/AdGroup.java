/*
 * Numbered group of ad items inside a placement. CacheUpdateTask reads only the items, and skips a
 * group whose item list is null or empty.
 */
package com.rentetec.common.adsdk.model;

import java.util.ArrayList;

public final class AdGroup {
    private int groupId;

    private ArrayList<AdItem> items;

    public final int getGroupId() {
        return groupId;
    }

    public final void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public final ArrayList<AdItem> getItems() {
        return items;
    }

    public final void setItems(ArrayList<AdItem> items) {
        this.items = items;
    }
}
