/*
 * Wraps a Callback so that it runs when posted and records that it has run. run and isDone
 * synchronize on the class lock, which every instance shares. reset clears the callback and the
 * flag without taking that lock.
 */
package com.rentetec.common.adsdk.task;

public class CallbackRunnable implements Runnable {
   private Callback callback;
   private boolean done = false;

   public CallbackRunnable(Callback callback) {
	   this.callback = callback;
   }

   @Override
   public void run() {
      synchronized(CallbackRunnable.class) {
         this.done = true;
         if(this.callback != null) {
            this.callback.onComplete();
         }

      }
   }

   public final boolean isDone() {
      synchronized(CallbackRunnable.class) {
         return this.done;
      }
   }

   public final void reset() {
	   this.callback = null;
	   this.done = false;
   }
}
