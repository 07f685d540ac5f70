/*
 * Reads key=value lines from the config.ini asset into a static map, which isDebug consults for
 * the "debug" key.
 */
package com.beltato.android.assistant.global;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ConfigLoader {

    private static final HashMap config = new HashMap();

    public static void load(Context context) {
        // Clearing first means a repeated load drops keys that are absent from the new file.
        config.clear();
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("config.ini");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line without "=" (a blank one too) is skipped; "key=" keeps an empty value.
                String[] parts = line.split("=", -1);
                // Only the first two pieces are kept, so "a=b=c" stores "b" under "a".
                if (parts.length > 1)
                    config.put(parts[0], parts[1]);
            }
        } catch (IOException e) {
            // A missing or unreadable asset leaves the map empty, which makes isDebug return true.
            e.printStackTrace();
        }
    }

    public static boolean isDebug() {
        String value = (String) config.get("debug");
        // An absent key defaults to true; otherwise only "true" in any letter case gives true, so
        // "yes" gives false.
        if (value == null) {
            return true;
        }
        return Boolean.parseBoolean(value);
    }

}
