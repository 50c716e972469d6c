/*
 * Empty configuration type that can only be constructed within this package.
 */
package com.duapps.ad.base.imageloader;

public final class ImageLoaderConfig {
    ImageLoaderConfig() {
    }
}
