/*
 * Reads an input stream to its end into a byte array.
 */
package com.zalrezo.mobile.imageloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	/**
	 * Copies one byte per read call and closes the stream on success; returns null for a null
	 * stream or when reading throws IOException.
	 */
	public static byte[] readAll(InputStream in){
        byte[] data = null;
        if (in != null){
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = -1;
            try {
                while ((i = in.read()) != -1) {
                    out.write(i);
                }
                out.close();
                in.close();
                data = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
