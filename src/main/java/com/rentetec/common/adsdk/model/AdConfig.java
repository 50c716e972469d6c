/*
 * Parsed config held by the cache. It has a version that CacheUpdateTask compares to decide
 * whether to replace the cached config, and the placements that task walks. ConfigRequestTask
 * sends the same version, or 0 when no config exists.
 */
package com.rentetec.common.adsdk.model;

import java.util.ArrayList;

public final class AdConfig {
    /**
     * 配置版本号
     */
    private int version;

    /**
     * 广告位配置列表
     */
    private ArrayList<AdPlacement> placements;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final ArrayList<AdPlacement> getPlacements() {
        return placements;
    }

    public final void setPlacements(ArrayList<AdPlacement> placements) {
        this.placements = placements;
    }
}
