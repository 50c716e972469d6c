/*
 * Shared placeholder entity with null data and status 0; setNotifyListener is ignored, so its
 * errors never reach a listener.
 */
package com.duapps.ad.entity.base;

public final class EmptyAdEntity extends AdEntity {
    public static final EmptyAdEntity EMPTY = new EmptyAdEntity();

    @Override
    public final void setNotifyListener(boolean notifyListener) {
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final int getStatus() {
        return 0;
    }
}
