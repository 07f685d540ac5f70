/*
 * Thread that reads a stream line by line until end of stream and discards every line, so a child
 * process writing to that pipe is not blocked; the level label is stored but never read.
 */
package com.beltato.android.assistant.kitset.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamGobbler extends Thread {
	private InputStream stream;
	@SuppressWarnings("unused")
	private String level;

	StreamGobbler(InputStream is, String level) {
		this.stream = is;
		this.level = level;
	}

	@Override
	public void run() {
		InputStreamReader isr;
		try {
			isr = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
