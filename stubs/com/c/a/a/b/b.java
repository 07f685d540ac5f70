// Stand-in for the com.c.a library's bitmap cache (com.c.a.a.b.b): a(key, options) looks in memory,
// b(key, options) in the cache directory, a(key, options, bitmap) stores in both.
package com.c.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.c.a.a.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class b {
    private final LruCache<String, Bitmap> memory;
    private final String dir;

    public b(int memoryBytes, String dir) {
        this.memory = memoryBytes <= 0 ? null : new LruCache<String, Bitmap>(memoryBytes) {
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        this.dir = dir;
    }

    public Bitmap a(String key, c_2 options) {
        return memory == null ? null : memory.get(key);
    }

    public Bitmap b(String key, c_2 options) {
        if (dir == null || !file(key).exists()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file(key).getPath());
        if (bitmap != null && memory != null) memory.put(key, bitmap);
        return bitmap;
    }

    public void a(String key, c_2 options, Bitmap bitmap) throws IOException {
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
