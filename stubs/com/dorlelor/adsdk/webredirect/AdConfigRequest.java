// Stand-in for the PingStart SDK mediation config request: the stand-in reaches no network and holds no
// mediation config, so request() answers, on the main looper, with an empty adapter list. parseAdConfig
// turns a config array ({weight, placement_id, class_name, params}) into the lists the callback takes,
// highest weight first.
package com.dorlelor.adsdk.webredirect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlelor.adsdk.model.MediationConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdConfigRequest {
    static final String logTag = AdConfigRequest.class.getSimpleName();
    ConfigCallback newRequest;

    public final void setCallback(ConfigCallback callback) {
        this.newRequest = callback;
    }

    public final void request(Context context, String publisherId, String slotId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                parseAdConfig(new JSONArray());
            }
        });
    }

    @SuppressWarnings("unchecked")
    final void parseAdConfig(JSONArray array) {
        List<MediationConfig> entries = new ArrayList<MediationConfig>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Map<String, String> params = new HashMap<String, String>();
            JSONObject paramsJson = item.optJSONObject("params");
            if (paramsJson != null) {
                for (Iterator<String> keys = paramsJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, paramsJson.optString(key));
                }
            }
            entries.add(new MediationConfig(item.optInt("weight"), item.optString("placement_id"),
                    item.optString("class_name"), params));
        }
        Collections.sort(entries, new MediationConfigComparator());
        List<String> classNames = new ArrayList<String>();
        List<Integer> indexes = new ArrayList<Integer>();
        Map<String, Map<String, String>> configs = new HashMap<String, Map<String, String>>();
        for (int i = 0; i < entries.size(); i++) {
            MediationConfig entry = entries.get(i);
            classNames.add(entry.getPlacementId() + "#" + entry.getClassName());
            indexes.add(i);
            configs.put(i + entry.getClassName(), entry.getParams());
        }
        if (newRequest != null) {
            newRequest.onConfigLoaded(classNames, indexes, configs);
        }
    }

    public interface ConfigCallback {
        void onConfigLoaded(List<String> classNames, List<Integer> indexes, Map<String, Map<String, String>> configs);

        void onConfigError(String message);
    }
}
