/*
 * Single-method completion hook that CallbackRunnable invokes when it runs.
 */
package com.rentetec.common.adsdk.task;

public interface Callback {
   void onComplete();
}
