/*
 * Card that holds the parts of one recommendation page and exposes them to RecommondPagerAdapter,
 * which fills and recycles it. The child views are looked up once the inflated layout is complete,
 * and reset clears their content between uses.
 */
package com.rentetec.common.recommond.sdk.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lorvaria.alarmclock.R;

public class RecommondItemView extends CardView {

    private ImageView mainImage;
    private ImageView iconImage;
    private TextView title;
    private TextView subtitle;
    private View itemContainer;
    private View moreButton;

    public RecommondItemView(Context context) {
        super(context);
    }

    public RecommondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommondItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children are found only here. A view built in code without inflating a layout keeps null
     * fields, and the getters then return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainImage = (ImageView) findViewById(R.id.image);
        iconImage = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        itemContainer = findViewById(R.id.item_container);
        moreButton = findViewById(R.id.more_button);
    }

    /**
     * Clears images and text so a recycled card shows nothing of its previous item while new
     * images load. Click listeners and tags are left as they are.
     */
    public final void reset() {
        if (mainImage != null) {
            mainImage.setImageDrawable(null);
        }
        if (iconImage != null) {
            iconImage.setImageDrawable(null);
        }
        if (title != null) {
            title.setText(null);
        }
        if (subtitle != null) {
            subtitle.setText(null);
        }
    }

    public final ImageView getMainImage() {
        return mainImage;
    }

    public final ImageView getIconImage() {
        return iconImage;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getSubtitle() {
        return subtitle;
    }

    /**
     * The adapter tags this view with the bound RecommondItem and sets the item click listener on
     * it.
     */
    public final View getItemContainer() {
        return itemContainer;
    }

    public final View getMoreButton() {
        return moreButton;
    }
}
