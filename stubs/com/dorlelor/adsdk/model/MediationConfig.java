// Stand-in for the PingStart SDK mediation config entry (model.MediationConfig): one adapter with its
// placement, weight and parameters.
package com.dorlelor.adsdk.model;

import java.util.Map;

public class MediationConfig {
    private final int weight;
    private final String placementId;
    private final String className;
    private final Map<String, String> params;

    public MediationConfig(int weight, String placementId, String className, Map<String, String> params) {
        this.weight = weight;
        this.placementId = placementId;
        this.className = className;
        this.params = params;
    }

    public int getWeight() {
        return weight;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
