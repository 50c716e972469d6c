/*
 * Rule entry of a placement: a weight, an enabled switch and an array of ids. weight starts at 0
 * and enabled at false.
 */
package com.rentetec.common.adsdk.model;

public final class AdRule {
    private int weight;

    private boolean enabled;

    private int[] ids;

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * getIds and setIds pass the same array reference, so a change made through either side is
     * shared.
     */
    public final int[] getIds() {
        return ids;
    }

    public final void setIds(int[] ids) {
        this.ids = ids;
    }
}
