/*
 * Fans a value out to listeners held through weak references, so registering does not keep a
 * listener alive. Listeners are stored per integer code in a SparseArray. register always files
 * them under Integer.MIN_VALUE, and dispatch adds that list to every code, so each registered
 * listener sees every dispatch. Subclasses decide in onDispatch how a listener receives the value.
 * Both public methods synchronize on the dispatcher, so onDispatch runs while that lock is held.
 */
package com.rentetec.common.recommond.sdk.dispatch;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class ListenerDispatcher<C, V> {

    // Listeners registered under Integer.MIN_VALUE receive every code
    private SparseArray<ArrayList<WeakReference<C>>> listeners;

    public final synchronized void register(C listener) {
        addListener(listener);
    }

    private synchronized void addListener(C listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new SparseArray<ArrayList<WeakReference<C>>>();
        }
        ArrayList<WeakReference<C>> listenerList = listeners.get(Integer.MIN_VALUE);
        if (listenerList == null) {
            listenerList = new ArrayList<WeakReference<C>>();
            listeners.put(Integer.MIN_VALUE, listenerList);
        }
        // Each call adds a new reference. The set in dispatch compares references, not listeners,
        // so a listener registered twice receives every value twice.
        listenerList.add(new WeakReference<C>(listener));
    }

    public final synchronized void dispatch(int code, V value) {
        if (value == null || listeners == null) {
            return;
        }
        // Keeps insertion order, with code-specific listeners before the shared ones.
        LinkedHashSet<WeakReference<C>> tempSet = new LinkedHashSet<WeakReference<C>>();

        final ArrayList<WeakReference<C>> periphery = listeners.get(code);
        if (periphery != null) {
            tempSet.addAll(periphery);
        }

        // For Integer.MIN_VALUE, the lookup above has already fetched the shared list, so it is
        // not added again.
        if (code != Integer.MIN_VALUE) {
            final ArrayList<WeakReference<C>> centre = listeners.get(Integer.MIN_VALUE);
            if (centre != null) {
                tempSet.addAll(centre);
            }
        }

        WeakReference<C> ref = null;
        C listener = null;
        for (Iterator<WeakReference<C>> iterator = tempSet.iterator(); iterator.hasNext(); ) {
            ref = iterator.next();
            // References whose listener has been collected are skipped, but they stay in the
            // stored list.
            if (ref == null || (listener = ref.get()) == null) {
                continue;
            }
            onDispatch(listener, value);
        }
    }

    protected abstract void onDispatch(C listener, V value);
}
