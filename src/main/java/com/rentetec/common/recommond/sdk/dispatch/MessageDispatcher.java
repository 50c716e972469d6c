/*
 * Keeps the one process-wide HandlerDispatcher, which is created on the first getInstance call.
 */
package com.rentetec.common.recommond.sdk.dispatch;

/**
 * The process-wide HandlerDispatcher: recommend page events (100 item clicked, 200 page created,
 * 201 page destroyed) go to every Handler registered here.
 */
public final class MessageDispatcher extends HandlerDispatcher {

    private static MessageDispatcher instance;

    private MessageDispatcher() {
    }

    /**
     * The method-level lock means concurrent first calls still create only one instance.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }
}
