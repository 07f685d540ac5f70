/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing throws.
 */
package com.beltato.android.assistant.kitset.digest;

import java.security.MessageDigest;

/**
 * @Description: 16进制计算
 */

public class Md5Hex {
	public static String md5Hex(String key) {
		// Uses the platform default charset; a null key throws here, outside the try.
		byte[] keySource = key.getBytes();

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(keySource);

			byte[] digest = md.digest();


			char str[] = new char[16 * 2];

			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = digest[i];
				// b is sign-extended to int, so the mask keeps just the high nibble: byte 0xA3
				// yields 'a' here, then '3'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
