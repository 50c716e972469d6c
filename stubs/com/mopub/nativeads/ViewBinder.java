// Stand-in for MoPub native ads ViewBinder: the layout of a native ad and the ids of its parts.
package com.mopub.nativeads;

public final class ViewBinder {
    final int layoutId;
    int mainImageId;
    int iconImageId;
    int titleId;
    int callToActionId;

    private ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final ViewBinder binder;

        public Builder(int layoutId) {
            binder = new ViewBinder(layoutId);
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        /**
         * Returns the builder's own instance, so later setters still change it, unlike MoPub,
         * which builds a new ViewBinder.
         */
        public ViewBinder build() {
            return binder;
        }
    }
}
