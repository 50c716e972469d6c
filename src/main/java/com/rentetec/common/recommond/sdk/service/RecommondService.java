/*
 * Singleton front end for recommendations, with two paths. load broadcasts progress to registered
 * handlers as what codes. It serves the in-memory list for an index when one exists; otherwise it
 * asks the network through CacheResponseListener and ErrorResponseListener. fetch always goes to
 * the network for index 1 and reports to a RecommondCallback, and its successful non-empty results
 * fill the cache that load reads. Both paths remove items whose packages are already installed
 * before anyone sees them.
 */
package com.rentetec.common.recommond.sdk.service;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.rentetec.common.recommond.sdk.callback.RecommondCallback;

import java.util.ArrayList;

import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

public class RecommondService extends MessageSender {

    private static RecommondService instance;
    private static final String RECOMMOND_URL = "http://recommend.example/configcontrol_common_service/common?funid=103";

    /**
     * Values put in arg2 of a what 2 message, so handlers can tell cached items from network
     * items.
     */
    private static int SOURCE_CACHE = 1;
    public static int SOURCE_NETWORK = 2;
    private Context context;
    private RecommondRequester requester;
    private SparseArray<ArrayList<RecommondItem>> cache;

    private RecommondService(Context context) {
        this.context = context.getApplicationContext();
        requester = new RecommondRequester(this.context);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static RecommondService getInstance(Context context) {
        if (instance == null) {
            synchronized (RecommondService.class) {
                if (instance == null) {
                    instance = new RecommondService(context);
                }
            }
        }
        return instance;
    }

    // what: 1 = started, 2 = items ready, 3 = failed
    public final void load(int index, JSONObject pHead) {
        sendWhat(1);
        ArrayList<RecommondItem> cachedResults = getCached(index);
        if (cachedResults != null && !cachedResults.isEmpty()) {
            // Filters the stored list itself, so items dropped now are also gone from the cache.
            filterInstalled(cachedResults);
            Message message = new Message();
            message.what = 2;
            message.obj = cachedResults;
            message.arg1 = index;
            message.arg2 = SOURCE_CACHE;
            sendMessage(message);
            return;
        }
        if (requester == null) {
            sendWhat(3);
            return;
        }
        try {
            // The network result arrives later as what 2 or what 3; what 1 has already been sent
            // above.
            requester.request(ServerHost.of(RECOMMOND_URL), index, pHead, new CacheResponseListener(this, index), new ErrorResponseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            sendWhat(3);
        }
    }

    public final void fetch(JSONObject pHead, RecommondCallback listener) {
        if (requester == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        try {
            requester.request(ServerHost.of(RECOMMOND_URL), 1, pHead, new FetchResponseListener(this, listener), new FetchErrorListener(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    void filterInstalled(ArrayList<RecommondItem> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        // Walks backwards so removing an item does not shift the ones still to visit. For [A, B,
        // C] with B's package installed, C is kept, B is removed, then A is kept.
        for (int i = results.size() - 1; i >= 0; --i) {
            RecommondItem result = results.get(i);
            ArrayList<String> packageNames = result.getPackageNames();
            // Items without package names are always kept.
            if (packageNames == null) {
                continue;
            }
            for (String packageName : packageNames) {
                if (DataHolder.DataHelper.isPackageInstalled(context, packageName)) {
                    results.remove(result);
                    break;
                }
            }
        }
    }

    /**
     * Reads and writes share one lock, because load and the Volley delivery threads both reach the
     * cache.
     */
    private ArrayList<RecommondItem> getCached(int index) {
        synchronized (RecommondItem.class) {
            ArrayList<RecommondItem> result = null;
            if (cache != null) {
                result = cache.get(index);
            }
            return result;
        }
    }

    public final void putCached(int index, ArrayList<RecommondItem> results) {
        synchronized (RecommondItem.class) {
            if (cache == null) {
                cache = new SparseArray<ArrayList<RecommondItem>>();
            }
            cache.put(index, results);
        }
    }
}
