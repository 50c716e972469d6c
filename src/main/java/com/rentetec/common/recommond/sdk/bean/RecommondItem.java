/*
 * Mutable holder for one recommendation: title, subtitle, link, an icon image URL, a list of image
 * URLs and a list of package names. Setters store the given lists as they are, and getters return
 * those same list objects.
 */
package com.rentetec.common.recommond.sdk.bean;

import java.util.ArrayList;

public class RecommondItem {

    /**
     * Candidate main images; the pager adapter shows one of them, picked at random, each time the
     * page is bound.
     */
    private ArrayList<String> images;
    private String imageUrl;
    private String title;
    private String subtitle;
    private String link;
    /**
     * Packages tied to this item; RecommondService.filterInstalled drops the item when any of them
     * is installed, and keeps it when this is null.
     */
    private ArrayList<String> packageNames;

    public final ArrayList<String> getImages() {
        return images;
    }

    public final void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final ArrayList<String> getPackageNames() {
        return packageNames;
    }

    public final void setPackageNames(ArrayList<String> packageNames) {
        this.packageNames = packageNames;
    }
}
