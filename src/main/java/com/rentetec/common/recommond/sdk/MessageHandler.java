/*
 * Main-thread Handler that RecommondManager registers with MessageDispatcher; handleMessage has no
 * cases, so every message it receives is dropped.
 */
package com.rentetec.common.recommond.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {

	MessageHandler(Looper l) {
		super(l);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg == null) return;
		switch (msg.what) {
		}
	}

}
