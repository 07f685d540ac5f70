/*
 * Escapes a URL for HTTP by copying characters up to 0xFF unchanged and writing every other
 * character as percent-encoded UTF-8 bytes. bufferSize sets the size of the read buffer that
 * DownloadThread uses.
 */
package com.beltato.android.assistant.kitset.download.task;

/**
 * URL编码工具类
 */
public class UrlEncoder { 
	
	public static int bufferSize = 2048;
	
	public static String encodeUrl(final String url) {
		
		final StringBuffer encoded = new StringBuffer();
		
		for (int i = 0; i < url.length(); i++) {
			
			char ch = url.charAt(i);
			
			// 单字符编码范围：0x0000 - 0x00FF
			if (ch >= '\0' && ch <= '\u00ff') {
				
				encoded.append(ch);
				
			} else {
				
				byte[] bb = new byte[0];
				
				try {
					
					bb = Character.toString(ch).getBytes("UTF-8");
					
				} catch (Exception e) {
					
				}
				
				for (int j = 0; j < bb.length; j++) {
					
					// Java bytes are signed, so 256 is added to negative values before hex
					// conversion: U+0100 encodes to the bytes -60 and -128, which are written as
					// %C4%80.
					int k = bb[j];
					
					// 把负数变成正数
                   if (k < 0)
                      k += 256;

                   encoded.append("%" + Integer.toHexString(k).toUpperCase());
				} 
				
			}
		}
		
		return encoded.toString();
	}
	
}
