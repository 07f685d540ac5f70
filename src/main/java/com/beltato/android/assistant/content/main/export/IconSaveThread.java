/*
 * Saves the icons collected by AppInfoExporter as PNG files in the icons directory, one per
 * package, then zips the upload directory through the exporter. This finishes the export that
 * AppInfoExporter.run starts. The thread reads the exporter's iconPackages map and clears it at
 * the end.
 */
package com.beltato.android.assistant.content.main.export;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

class IconSaveThread extends Thread  {
	final AppInfoExporter owner;

	IconSaveThread(final AppInfoExporter exporter){
		owner = exporter;
	}
	
	@Override
	public void run() {
		super.run();
		Iterator iter = owner.iconPackages.entrySet()
				.iterator();
		File iconDirFile = new File(owner.iconsDir);
		if (!iconDirFile.exists())
			iconDirFile.mkdirs();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Bitmap icon = (Bitmap) entry.getKey();
			String packageName = (String) entry.getValue();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			// PNG is lossless, so the quality of 100 has no effect. The whole image is compressed
			// into memory before the file is opened.
			icon.compress(Bitmap.CompressFormat.PNG, 100, baos); 
			FileOutputStream fos = null;
			try {
				// each icon is stored as a PNG named after its package
				fos = new FileOutputStream(new File(owner.iconsDir,
						packageName));
				baos.writeTo(fos);
				fos.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					baos.close(); 
					if (fos != null) {
						fos.close();
					}
					// Each bitmap is recycled once it has been written, so the map's keys can't be
					// drawn afterwards.
					icon.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		try {
			// Zipping starts only after every icon has been handled, so the archive contains all
			// the icons that were written.
			owner.zipDirectory(owner.uploadDir, owner.uploadZipPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.iconPackages = null;
	}
}
