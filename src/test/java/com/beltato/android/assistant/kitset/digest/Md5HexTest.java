/*
 * Pins Md5Hex.md5Hex to two fixed 32-character lower-case hex digests, so a change of algorithm,
 * letter case or hex padding fails it.
 */
package com.beltato.android.assistant.kitset.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5HexTest {

    /** The digest that signs the app's requests is the lower-case hex of MD5. */
    @Test
    public void digestIsLowerCaseHexOfMd5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hex.md5Hex("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Hex.md5Hex(""));
    }
}
