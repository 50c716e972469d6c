// Stand-in for the PingStart SDK base ad callback that the listeners of the mediation adapters extend.
package com.dorlelor.adsdk.listener;

public interface AdCallback {
}
