/*
 * One ad source entry. Its type picks the loader class in LoadPlacementTask and decides whether
 * CacheUpdateTask adds the item to its pid list, and pid is the value put into that list.
 */
package com.rentetec.common.adsdk.model;

public final class AdItem {
    private int type;

    private String pid;

    private String url;

    /**
     * width and height stay 0 until a setter is called.
     */
    private int width;

    private int height;

    /**
     * visible starts false and changes only through setVisible.
     */
    private boolean visible = false;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPid() {
        return pid;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
