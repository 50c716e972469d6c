/*
 * Config for one placement: a name, an app version-code range, rules keyed in a SparseArray, and
 * groups of ad items keyed the same way. CacheUpdateTask reads only the groups.
 */
package com.rentetec.common.adsdk.model;

import android.util.SparseArray;

public final class AdPlacement {
    private String name;

    /**
     * The defaults span the whole int range, so when neither bound is set every int lies between
     * min and max inclusive.
     */
    private int maxVersionCode = Integer.MAX_VALUE;

    private int minVersionCode = Integer.MIN_VALUE;

    private SparseArray<AdRule> rules;

    /**
     * SparseArray keeps its keys in ascending order, and index-based iteration, as CacheUpdateTask
     * uses, follows that order.
     */
    private SparseArray<AdGroup> groups;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getMaxVersionCode() {
        return maxVersionCode;
    }

    public final void setMaxVersionCode(int maxVersionCode) {
        this.maxVersionCode = maxVersionCode;
    }

    public final int getMinVersionCode() {
        return minVersionCode;
    }

    public final void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public final SparseArray<AdRule> getRules() {
        return rules;
    }

    public final void setRules(SparseArray<AdRule> rules) {
        this.rules = rules;
    }

    public final SparseArray<AdGroup> getGroups() {
        return groups;
    }

    public final void setGroups(SparseArray<AdGroup> groups) {
        this.groups = groups;
    }
}
