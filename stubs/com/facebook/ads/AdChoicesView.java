// Stand-in for Facebook Audience Network 4.x AdChoicesView: the corner view shown beside a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Ignores both arguments and shows nothing, unlike Audience Network's AdChoices icon.
        super(context);
    }
}
