package com.beltato.android.assistant.kitset.util;

import java.util.TreeMap;

/**
 * Map utility class
 */
public class MapUtil {

    /**
     * Gets the key at the given position in key order
     * 
     * @param map Which Map
     * @param index
     * @return if more than the length of return null, returns the key value index
     */
    public static Object getKeyAt(TreeMap map, int index) {
        // Copies every key on each call, so the cost grows with map size. A negative index throws.
        Object[] keys = map.keySet().toArray();
        return keys.length > index ? keys[index] : null;
    }
}
