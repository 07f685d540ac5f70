// Stand-in for the outside library's image cache config (com.netkit.bitmap.BitmapCacheConfig), built
// on a cache directory: setMemoryCacheEnabled keeps images in memory, setDiskCacheEnabled keeps them
// in the directory, setMemoryCacheShare is the share of the heap the memory cache may use;
// getBitmapCache() gives the cache.
package com.netkit.bitmap;

import android.content.Context;

public class BitmapCacheConfig {
    private final String dir;
    private boolean memory;
    private boolean disk;
    private float heapShare = 0.125f;
    private BitmapCache cache;

    public BitmapCacheConfig(Context context, String dir) {
        this.dir = dir;
    }

    public void setMemoryCacheEnabled(boolean memory) {
        this.memory = memory;
    }

    public void setDiskCacheEnabled(boolean disk) {
        this.disk = disk;
    }

    public void setMemoryCacheShare(float heapShare) {
        this.heapShare = heapShare;
    }

    public BitmapCache getBitmapCache() {
        if (cache == null) {
            cache = new BitmapCache(memory ? (int) (Runtime.getRuntime().maxMemory() * heapShare) : 0, disk ? dir : null);
        }
        return cache;
    }
}
