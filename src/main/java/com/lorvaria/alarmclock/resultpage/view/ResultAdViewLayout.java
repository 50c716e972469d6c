/*
 * Custom RelativeLayout that shows an ad card with an image, title, description and action button
 * from ad_show_page_item_view_layout. The one- and two-argument constructors chain to the
 * three-argument one, which inflates the card, keeps its child views and sets click listeners, so
 * the setters and loadImage work right after construction. Images come through Universal Image
 * Loader's shared ImageLoader instance.
 */
package com.lorvaria.alarmclock.resultpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.view.TransLightButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ResultAdViewLayout extends RelativeLayout{

    private ImageView adImage;

    private TextView titleView;

    private TextView descView;

    private TransLightButton actionButton;

    public ResultAdViewLayout(Context context) {
        this(context, null);
    }

    public ResultAdViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultAdViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and added as this layout's single child, so the card sits
        // inside it.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.ad_show_page_item_view_layout,null);
        adImage = (ImageView)adView.findViewById(R.id.ad_show_item_image_view);
        titleView = (TextView) adView.findViewById(R.id.ad_show_item_title_view);
        descView = (TextView) adView.findViewById(R.id.ad_desc_view);
        actionButton = (TransLightButton) adView.findViewById(R.id.ad_action_button);
        actionButton.setOnClickListener(new ActionClickListener());
        adImage.setOnClickListener(new ImageClickListener());
        addView(adView);
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void setDescription(String desc) {
        this.descView.setText(desc);
    }

    public final void loadImage(String url) {
        // Caches the bitmap in memory and decodes to RGB_565, two bytes per pixel instead of four
        // for ARGB_8888, which halves memory but drops transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, adImage, options);
    }
}
