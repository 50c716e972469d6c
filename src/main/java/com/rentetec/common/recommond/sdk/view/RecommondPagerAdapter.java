/*
 * ViewPager adapter that shows one RecommondItemView per recommendation. Live pages are kept in
 * viewCache by position. Pages the pager destroys move to recycledViews and are rebound for the
 * next position that needs a page, so only a few cards are ever inflated. Icons and main images
 * load through Universal Image Loader with memory and disk caching. The caller sets items and
 * listeners, refreshes the pager, and calls release when done.
 */
package com.rentetec.common.recommond.sdk.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class RecommondPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Bound pages by position; a position already here is added back without rebinding.
     */
    private SparseArray<View> viewCache;
    private ArrayList<View> recycledViews;
    private ArrayList<RecommondItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions placeholderOptions;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener moreClickListener;

    public RecommondPagerAdapter(Context context) {
        this.context = context.getApplicationContext();
        viewCache = new SparseArray<View>();
        recycledViews = new ArrayList<View>();
        inflater = LayoutInflater.from(this.context);
        // Icon options: default_icon while loading, for a missing URL and on failure.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .build();
        // Main image options: the same caching, with default_placeholder in those three cases.
        placeholderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_placeholder)
                .showImageForEmptyUri(R.drawable.default_placeholder)
                .showImageOnFail(R.drawable.default_placeholder)
                .build();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity decides the match.
        return (view == object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // After release both structures are null and no page is built.
        if (viewCache == null || recycledViews == null) {
            return null;
        }
        View view = viewCache.get(position);
        if (view == null) {
            RecommondItemView item = null;
            if (!recycledViews.isEmpty()) {
                // Reuses the oldest recycled card; reset below clears its old content.
                view = recycledViews.remove(0);
                item = (RecommondItemView) view;
            } else {
                // Inflated without a parent; the pager container adds it further down.
                item = (RecommondItemView) inflater.inflate(R.layout.view_rcmsdk_recommond_item, null);
                view = item;
            }
            item.reset();
            RecommondItem data = items.get(position);
            item.getTitle().setText(data.getTitle());
            item.getSubtitle().setText(data.getSubtitle());
            ImageLoader.getInstance().displayImage(data.getImageUrl(), item.getIconImage(), imageOptions);
            ArrayList<String> images = data.getImages();
            int imageCount = images == null ? 0 : images.size();
            if (imageCount > 0) {
                // Picks one image at random each time a page is bound. For example, with 3 images,
                // Math.random() * 3 lies in [0, 3) and truncates to 0, 1 or 2.
                int index = (int) (Math.random() * imageCount);
                String imageId = images.get(index);
                ImageLoader.getInstance().displayImage(imageId, item.getMainImage(), placeholderOptions);
            }
            View itemContainter = item.getItemContainer();
            // The item is kept as the tag, so the click listener can read it from the clicked
            // view.
            itemContainter.setTag(data);
            itemContainter.setOnClickListener(itemClickListener);
            // Listeners set later through the setters reach only pages bound afterwards.
            item.getMoreButton().setOnClickListener(moreClickListener);
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (viewCache == null || recycledViews == null) {
            return;
        }
        View view = viewCache.get(position);
        container.removeView(view);
        viewCache.remove(position);
        // The removed card waits for reuse instead of being dropped.
        recycledViews.add(view);
    }

    public final void setItems(ArrayList<RecommondItem> items) {
        // Does not notify the pager; call notifyDataSetChanged after changing items.
        this.items = items;
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public final void setMoreClickListener(View.OnClickListener listener) {
        moreClickListener = listener;
    }

    /**
     * After this the adapter builds no pages and holds no views, items or context.
     */
    public final void release() {
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }
        if (recycledViews != null) {
            recycledViews.clear();
            recycledViews = null;
        }
        items = null;
        context = null;
    }
}
