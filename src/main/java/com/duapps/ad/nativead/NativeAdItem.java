/*
 * Holds one AdMob native ad for the cache and exposes it through NativeAdDelegate. As the
 * AdListener given to AdMob, it also routes load, failure, click and open events to its
 * LoadCallback. The loader creates it empty, and a format listener later stores the wrapped ad
 * through setNativeAd2, which starts its one-hour freshness window. Accessors read the wrapper's
 * field b or field a, depending on its b() and c() tests, and return null when no ad is set.
 * bindView attaches the ad to an AdMob ad view and reports a show stat.
 */
package com.duapps.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.base.AdUtils;
import com.duapps.ad.entity.base.NativeAdDelegate;
import com.duapps.ad.stats.AdStats;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import org.json.JSONStringer;

public final class NativeAdItem extends AdListener implements NativeAdDelegate {
	private Context context;
	private String adType;
	private int slotId;
	private AdMobNativeAd nativeAd;
	/**
	 * Wall-clock time of setNativeAd2. It stays 0 until an ad is set, and that makes isFresh false
	 * for an empty item.
	 */
	private long loadTime;
	/**
	 * Set by the loader before the request; every forwarded event is dropped while it is null.
	 */
	private LoadCallback listener;

	public NativeAdItem(Context context, int position, String str) {
		this.context = context.getApplicationContext();
		this.slotId = position;
		this.adType = str;
	}

	public final void setNativeAd2(AdMobNativeAd nativeAdW) {
		this.nativeAd = nativeAdW;
		this.loadTime = System.currentTimeMillis();
	}

	private boolean hasNativeAd() {
		return this.nativeAd != null;
	}

	// an ad stays usable for one hour after it was loaded
	public final boolean isFresh() {
        long currentTimeMillis = System.currentTimeMillis() - this.loadTime;
        // Both bounds matter: a clock set back makes the age zero or negative, which counts as
        // stale. An ad loaded 30 minutes ago gives 1800000 and is fresh, while exactly 3600000 is
        // not.
        return currentTimeMillis > 0 && currentTimeMillis < 3600000L;
	}

	@Override
	public final String getImageUrl() {
		if (hasNativeAd()) {
			AdMobNativeAd nativeAdW = this.nativeAd;
            // Only the b() case yields an image URL, taken from the first image; every other case
            // returns null.
            if (nativeAdW.b()) {
                List<NativeAd.Image> images = nativeAdW.b.getImages();
                if (images != null && images.size() > 0) {
                    return images.get(0).getUri().toString();
                }
                return null;
            }
        }
        return null;
	}

	@Override
	public final String getIconUrl() {
		if (hasNativeAd()) {
			AdMobNativeAd nativeAdW = this.nativeAd;
            if (nativeAdW.b()) {
                NativeAd.Image icon = nativeAdW.b.getIcon();
                if (icon != null) {
                    return icon.getUri().toString();
                }
                return null;
            } else if (nativeAdW.c()) {
                List<NativeAd.Image> images = nativeAdW.a.getImages();
                if (images != null && images.size() > 0) {
                    return images.get(0).getUri().toString();
                }
                return null;
            }
        }
        return null;
	}

	@Override
	public final String getCallToAction() {
		if (hasNativeAd()) {
			AdMobNativeAd nativeAdW = this.nativeAd;
            if (nativeAdW.b()) {
                return nativeAdW.b.getCallToAction().toString();
            } else if (nativeAdW.c()) {
                return nativeAdW.a.getCallToAction().toString();
            }
        }
        return null;
	}

	@Override
	public final String getSponsor() {
		return "admob";
	}

	@Override
	public final String getDescription() {
		if (hasNativeAd()) {
			AdMobNativeAd nativeAdW = this.nativeAd;
            if (nativeAdW.b()) {
                return nativeAdW.b.getBody().toString();
            } else if (nativeAdW.c()) {
                return nativeAdW.a.getBody().toString();
            }
        }
        return null;
	}

	@Override
	public final String getTitle() {
		if (hasNativeAd()) {
			AdMobNativeAd nativeAdW = this.nativeAd;
            if (nativeAdW.b()) {
                return nativeAdW.b.getHeadline().toString();
            } else if (nativeAdW.c()) {
                return nativeAdW.a.getHeadline().toString();
            }
        }
        return null;
	}

	@Override
    public final int getRating() {
        if (hasNativeAd()) {
            // No rating is read from the ad: it is 4 when b() holds, 5 otherwise, and -1 without
            // an ad.
            return this.nativeAd.b() ? 4 : 5;
        }
        return -1;
    }

	@Override
	public final Object getNativeAd() {
		return this.nativeAd;
	}

	@Override
	public final Object getAdChoices() {
		// The same wrapper is returned both as the native ad and as the AdChoices object.
		return this.nativeAd;
	}

	@Override
	public final void bindView(View view) {
        if (view != null) {
            // The view is bound only when the wrapper holds one of its two ad objects. The show
            // stat below is reported for any non-null view.
            if (hasNativeAd() && (this.nativeAd.b != null || this.nativeAd.a != null)) {
                View view1 = view;
                AdMobNativeAd nativeAdW = this.nativeAd;
                // walk down the first children until the AdMob ad view is found
                while (true) {
                    if (view1 instanceof NativeAppInstallAdView) {
                        ((NativeAppInstallAdView) view1).setNativeAd(nativeAdW.b);
                        break;
                    } else if (view1 instanceof NativeContentAdView) {
                        ((NativeContentAdView) view1).setNativeAd(nativeAdW.a);
                        break;
                    } else if (!(view1 instanceof ViewGroup)) {
                        break;
                    } else {
                        view1 = ((ViewGroup) view1).getChildAt(0);
                    }
                }
            }
            Context context = this.context;
            int i = this.slotId;
            String str = this.adType;
            // Shows are reported only at stats level 1 or higher, passing 1 as the last report
            // argument where click stats pass 0.
            if (1 <= AdUtils.getStatsLevel(context)) {
                AdStats stats = AdStats.getInstance(context);
                try {
                    JSONStringer key = new JSONStringer().object().key("key").value("show").key("sid").value(i).key("ts").value(System.currentTimeMillis());
                    if (!TextUtils.isEmpty(str)) {
                        key.key("itype").value(str);
                    }
                    key.endObject();
                    stats.report("admob", key.toString(), 1);
                } catch (Exception e) {
                }
            }
        }
	}

	@Override
	public final void onAdImpressed() {
	}

	@Override
	public final void onAdClicked() {
		if (this.listener != null) {
			this.listener.onAdClicked();
		}
	}

	@Override
	public final void release() {
	}

	@Override
	public final void unregisterView() {
	}

	@Override
	public final void destroy() {
	}

	@Override
    public final void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onLoadSuccess();
        }
    }

	/**
	 * Both onAdClicked and onAdOpened lead to LoadCallback.onAdClicked, so each of these events
	 * counts as a click.
	 */
	@Override
	public final void onAdOpened() {
		if (this.listener != null) {
			this.listener.onAdClicked();
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		if (this.listener != null) {
			this.listener.onLoadFailed(errorCode);
		}
	}

	@Override
	public final void onAdLeftApplication() {
	}

	@Override
	public final void onAdClosed() {
	}

	public final void setListener(LoadCallback listener) {
		this.listener = listener;
	}
}
