package com.rentetec.common.adsdk.model;

import android.util.SparseArray;

public final class AdPlacement {
    private String name;

    private int minPriority = Integer.MAX_VALUE;

    private int maxPriority = Integer.MIN_VALUE;

    private SparseArray<AdRule> rules;

    private SparseArray<AdGroup> groups;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getMinPriority() {
        return minPriority;
    }

    public final void setMinPriority(int minPriority) {
        this.minPriority = minPriority;
    }

    public final int getMaxPriority() {
        return maxPriority;
    }

    public final void setMaxPriority(int maxPriority) {
        this.maxPriority = maxPriority;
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
