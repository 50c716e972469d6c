/*
 * Keeps a list of package priority rules taken from a remote config and stores them in
 * SharedPreferences as a JSON array. Building the singleton starts two things: a background thread
 * that reloads the stored array, and a network request. The network result wins, because the cache
 * thread only applies its data while mIsOnlineDataPrepared is false, and both updates run under
 * mPriorityBeenLock. getLockPriority returns null until online data has arrived. Until then, each
 * call sends the request again.
 */
package com.lorvaria.lockscreen.lockscreen.base.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.lockscreen.lockscreen.base.LockCompatUtils;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockPriorityController {
	/**
	 * The same string is used as the preferences file name and as the key of the stored array.
	 */
	private static final String SP_LOCK_PRIORITY = "sp_lock_priority";
	private static volatile LockPriorityController sIns;
	protected SharedPreferences mSp;
	protected SharedPreferences.Editor mEditor;
	private Context mContext;
	private final String TAG = "LockPriorityController";
	private LockPriorityNetController mNetController;
	private List<LockPriorityBean> mPriorityBeen;
	/**
	 * Set only after a response array has been applied and stored. It is volatile so the cache
	 * thread and lookup callers see the change.
	 */
	volatile boolean mIsOnlineDataPrepared;
	/**
	 * Zero-length array used only as the monitor that serializes updates to mPriorityBeen.
	 */
	private byte[] mPriorityBeenLock = new byte[0];

	/**
	 * Double-checked locking on the volatile sIns. Only the Context passed on the first call is
	 * used, and contexts from later calls are ignored.
	 */
	public static LockPriorityController getInstance(Context c) {
		if (sIns == null) {
			synchronized (LockPriorityController.class) {
				if (sIns == null) {
					sIns = new LockPriorityController(c);
				}
			}
		}
		return sIns;
	}

	private LockPriorityController(Context c) {
		this.mContext = c.getApplicationContext();
		mNetController = new LockPriorityNetController(mContext);
		mSp = c.getSharedPreferences(SP_LOCK_PRIORITY, Context.MODE_PRIVATE);
		mEditor = mSp.edit();
		mPriorityBeen = Collections.synchronizedList(new ArrayList<LockPriorityBean>());
		initPriorityBeenFromCache();
		// On a new instance the flag is still false, so a request is started during construction.
		if (!mIsOnlineDataPrepared) {
			requestData();
		}
	}
	
	private void initPriorityBeenFromCache() {
		(new Thread(new Runnable() {
			@Override
			public void run() {
				String cacheJson = mSp.getString(SP_LOCK_PRIORITY, "");
				if (!TextUtils.isEmpty(cacheJson)) {
					try {
						JSONArray array = new JSONArray(cacheJson);
						synchronized (mPriorityBeenLock) {
							// The flag is checked inside the lock so that a cache read finishing
							// after the online response cannot overwrite newer data.
							if (!mIsOnlineDataPrepared) {
								setPriorityBeen(array);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		})).start();
	}

	/**
	 * Replaces the current entries with those parsed from the array. Lookups take the first
	 * match in list order. Objects missing "priority" or "pkg" are skipped.
	 */
	final void setPriorityBeen(JSONArray array) {
		if (array != null) {
			synchronized (mPriorityBeenLock) {
				List<LockPriorityBean> beans = new ArrayList<LockPriorityBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					// Entries that are not JSON objects are skipped without logging.
					if (object != null) {
						LockPriorityBean bean;
						try {
							bean = new LockPriorityBean();
							bean.parseFromJson(object);
							beans.add(bean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// A new list replaces the old one instead of changing it in place, so a reader
				// holding the previous reference, as getLockPriority does, keeps iterating a
				// stable list.
				mPriorityBeen = Collections.synchronizedList(beans);
			}
		}
	}
	
	final void cachePriorityBeen() {
		// An empty list is not written, so an older stored array survives an empty response.
		if (mPriorityBeen != null && !mPriorityBeen.isEmpty()) {
			JSONArray array = new JSONArray();
			for (LockPriorityBean bean : mPriorityBeen) {
				array.put(bean.writeToJson());
			}
			mEditor.putString(SP_LOCK_PRIORITY, array.toString()).commit();
		}
	}

	private void requestData() {
		mNetController.requestLockPriorityMap(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray array = null;
				try {
					// If "value" is missing, nothing changes and the flag stays false, so the next
					// lookup sends the request again.
					array = response.getJSONArray("value");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (array != null) {
					// setPriorityBeen takes the same monitor again, which Java allows. The flag is
					// set last, so lookups only see it after the data is in place.
					synchronized (mPriorityBeenLock) {
						setPriorityBeen(array);
						cachePriorityBeen();
						mIsOnlineDataPrepared = true;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged. A retry happens only when a later getLockPriority call
				// sends a new request.
				if (LockScreenTestUtil.isDebug()) {
					Log.d(TAG, String.valueOf(error.getMessage()));
				}
			}
		});
	}

	/**
	 * Returns the configured priority for the package whose installed version
	 * lies in the entry's effect range, or null if none matches or the online
	 * data is not ready yet.
	 */
	public Integer getLockPriority(String pkgName) {
		Integer type = null;
		if (!mIsOnlineDataPrepared) {
			// This call returns null even if cached rules were already loaded.
			requestData();
		} else {
			int versionCode = LockCompatUtils.getAppVersionCode(mContext, pkgName);
			// The list reference is copied once, so a concurrent setPriorityBeen does not change
			// the list during this loop.
			List<LockPriorityBean> beans = mPriorityBeen;
			for (int i = 0; i < beans.size(); i++) {
				LockPriorityBean bean = beans.get(i);
				// A package can have several entries with different version ranges, and the first
				// one in list order that matches wins. Example: with minversion 10 and maxversion
				// -1, installed version 8 is skipped and version 12 matches.
				if (bean.getPkgName().equals(pkgName)) {
					//check if dynamic effect version exists
					int minEffectVersion = bean.getMinEffectVersion();
					if (minEffectVersion != -1 && versionCode < minEffectVersion) {
						//below the minimum effect version, try the next entry
						continue;
					}
					int maxEffectVersion = bean.getMaxEffectVersion();
					if (maxEffectVersion != -1 && versionCode > maxEffectVersion) {
						//above the maximum effect version, try the next entry
						continue;
					}
					//match
					type = bean.getPrioirty();
					break;
				}
			}
		}
		return type;
	}
}
