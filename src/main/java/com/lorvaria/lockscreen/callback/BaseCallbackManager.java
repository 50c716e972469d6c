/*
 * Registry of callbacks held by weak reference and grouped by an int message type, where the
 * MESSAGETYPE_ALL group receives every type. notifyCallBack and cancleCallBack collect the
 * callbacks of the requested type plus the ALL group and pass each live one to the subclass hooks
 * sendValueToSingleCallback or cancleSingleCallBack. Every public method is synchronized on the
 * manager, so registration and dispatch from different threads run one at a time. The map is
 * created on the first add and dropped by destory; a later add creates it again.
 */
package com.lorvaria.lockscreen.callback;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class BaseCallbackManager<C, V> {

    /**
     * Integer.MIN_VALUE is the key for callbacks that want every type. A notify sent with this
     * type itself reaches only that group, because the merge step is skipped.
     */
    public static final int MESSAGETYPE_ALL = Integer.MIN_VALUE;

    /**
     * Weak references let registered callbacks be garbage collected without being removed.
     * Collected entries stay in the lists and are skipped at dispatch.
     */
    protected SparseArray<ArrayList<WeakReference<C>>> mCallBacks;

    public synchronized void addCallBack(C callBack) {
        addCallBack(MESSAGETYPE_ALL, callBack);
    }

    /**
     * Null callbacks are ignored. Adding the same callback twice under one type stores two
     * separate WeakReference objects. WeakReference compares by identity, so the LinkedHashSet in
     * notifyCallBack keeps both and the callback is called twice.
     */
    public synchronized void addCallBack(int type, C callBack) {
        if (callBack != null) {
            if (mCallBacks == null) {
                mCallBacks = new SparseArray<ArrayList<WeakReference<C>>>();
            }
            ArrayList<WeakReference<C>> weakArr = mCallBacks.get(type);

            if (weakArr == null) {
                weakArr = new ArrayList<WeakReference<C>>();
                mCallBacks.put(type, weakArr);
            }
            WeakReference<C> weakRef = new WeakReference<C>(callBack);

            weakArr.add(weakRef);
        }
    }

    public synchronized void removeCallBack(int type, C call) {
        if (call == null || mCallBacks == null) {
            return;
        }

        ArrayList<WeakReference<C>> arrs = mCallBacks.get(type);
        if (arrs == null) {
            return;
        }

        // Walks backwards so that removing an entry does not shift indices that are still to be
        // visited. Every reference to this exact object (compared with ==) under the type is
        // removed.
        for (int size = arrs.size() - 1; size >= 0; size--) {
            WeakReference<C> weak = arrs.get(size);
            if (weak != null) {
                C tmp = weak.get();
                if (tmp != null && call == tmp) {
                    arrs.remove(weak);
                }
            }
        }
    }

    /**
     * Unlike removeCallBack, this looks through every type group, not just one.
     */
    public synchronized void cleanCallBack(C call) {
        if (call == null || mCallBacks == null) {
            return;
        }

        int typeSize = mCallBacks.size();

        for (int i = 0; i < typeSize; i++) {
            ArrayList<WeakReference<C>> cbs = mCallBacks.valueAt(i);
            if (cbs == null) {
                return;
            }
            for (int j = cbs.size() - 1; j >= 0; j--) {
                WeakReference<C> weak = cbs.get(j);
                if (weak != null) {
                    C tmp = weak.get();
                    if (tmp != null && call == tmp) {
                        cbs.remove(weak);
                    }
                }
            }
        }
    }

    public synchronized void notifyCallBack(int type, V value) {
        notifyCallBack(type, value, 0);
    }

    /**
     * The delay is passed unchanged to the subclass hook. Example: handler A is registered under
     * type 5 and handler B under MESSAGETYPE_ALL. A notify for type 5 reaches A and then B; a
     * notify for type 7 reaches only B.
     */
    public synchronized void notifyCallBack(int type, V value, long delay) {
        if (value == null || mCallBacks == null) {
            return;
        }
        // The set is a copy, so a hook that adds or removes callbacks on this thread does not
        // alter the list being iterated. The lock is reentrant, so such a call is allowed.
        // Insertion order puts type-specific callbacks ahead of ALL callbacks.
        LinkedHashSet<WeakReference<C>> calls = new LinkedHashSet<WeakReference<C>>();

        ArrayList<WeakReference<C>> cbs = mCallBacks.get(type);
        if (cbs != null) {
            calls.addAll(cbs);
        }

        if (type != MESSAGETYPE_ALL) {
            cbs = mCallBacks.get(MESSAGETYPE_ALL);
            if (cbs != null) {
                calls.addAll(cbs);
            }
        }

        for (WeakReference<C> weak : calls) {
            if (weak != null) {
                C call = weak.get();
                if (call != null) {
                    sendValueToSingleCallback(call, value, delay);
                }
            }
        }
    }


    /**
     * Collects callbacks the same way notifyCallBack does, but calls cancleSingleCallBack, which
     * does nothing unless a subclass overrides it.
     */
    public synchronized void cancleCallBack(int type, V value) {
        if (value == null || mCallBacks == null) {
            return;
        }
        LinkedHashSet<WeakReference<C>> calls = new LinkedHashSet<WeakReference<C>>();

        ArrayList<WeakReference<C>> cbs = mCallBacks.get(type);
        if (cbs != null) {
            calls.addAll(cbs);
        }

        if (type != MESSAGETYPE_ALL) {
            cbs = mCallBacks.get(MESSAGETYPE_ALL);
            if (cbs != null) {
                calls.addAll(cbs);
            }
        }

        for (WeakReference<C> weak : calls) {
            if (weak != null) {
                C call = weak.get();
                if (call != null) {
                    cancleSingleCallBack(call, value);
                }
            }
        }
    }

    protected abstract void sendValueToSingleCallback(C call, V value, long delay);

    protected void cancleSingleCallBack(C call, V value) {
        //子类实现
    }

    /**
     * After this, notify and cancel calls return at once until a new addCallBack recreates the
     * map.
     */
    public synchronized void destory() {
        if (mCallBacks != null) {
            mCallBacks.clear();
            mCallBacks = null;
        }
    }
}
