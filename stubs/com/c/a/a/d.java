// Stand-in for the com.c.a library's image loader (com.c.a.a.d), built on a cache directory:
// a(boolean) keeps images in memory, b(boolean) keeps them in the directory, a(float) is the share
// of the heap the memory cache may use; f() gives the cache.
package com.c.a.a;

import android.content.Context;

import com.c.a.a.b.b;

public class d {
    private final String dir;
    private boolean memory;
    private boolean disk;
    private float heapShare = 0.125f;
    private b cache;

    public d(Context context, String dir) {
        this.dir = dir;
    }

    public void a(boolean memory) {
        this.memory = memory;
    }

    public void b(boolean disk) {
        this.disk = disk;
    }

    public void a(float heapShare) {
        this.heapShare = heapShare;
    }

    public b f() {
        if (cache == null) {
            cache = new b(memory ? (int) (Runtime.getRuntime().maxMemory() * heapShare) : 0, disk ? dir : null);
        }
        return cache;
    }
}
