// Stand-in for the PingStart SDK mediation ad (model.AdInfo) that adapters hand to their listeners.
package com.dorlelor.adsdk.model;

public class AdInfo {
}
