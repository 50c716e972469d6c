// Stand-in for the DU ad SDK download listener: told of each package that a watched download brings.
package com.duapps.ad.internal;

public interface DownloadListener {
    void onDownload(String packageName, String title);
}
