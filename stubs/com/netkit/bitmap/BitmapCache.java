// Stand-in for the outside library's bitmap cache (com.netkit.bitmap.BitmapCache): getFromMemory
// looks in memory, getFromDisk in the cache directory, put(key, options, bitmap) stores in both.
package com.netkit.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BitmapCache {
    private final LruCache<String, Bitmap> memory;
    private final String dir;

    public BitmapCache(int memoryBytes, String dir) {
        this.memory = memoryBytes <= 0 ? null : new LruCache<String, Bitmap>(memoryBytes) {
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        this.dir = dir;
    }

    public Bitmap getFromMemory(String key, BitmapDisplayOptions options) {
        return memory == null ? null : memory.get(key);
    }

    public Bitmap getFromDisk(String key, BitmapDisplayOptions options) {
        if (dir == null || !file(key).exists()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file(key).getPath());
        if (bitmap != null && memory != null) memory.put(key, bitmap);
        return bitmap;
    }

    public void put(String key, BitmapDisplayOptions options, Bitmap bitmap) throws IOException {
        if (memory != null) memory.put(key, bitmap);
        if (dir == null) return;
        File file = file(key);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private File file(String key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
    }
}
