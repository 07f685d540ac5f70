/*
 * Exports the installed non-system apps and their icons to external storage and packs them into a
 * zip. run() resets the ZipComplete flag in the usb_config preferences and in ConfigInfo.xml, then
 * clears and recreates the upload directory. It then writes AppInfos.xml while filling
 * iconPackages with one bitmap per package. If that write succeeds, IconSaveThread saves the icons
 * and calls zipDirectory, which zips the upload directory, sets ZipComplete to 1 and copies it
 * into ConfigInfo.xml. packageManager, prefs and configInfoFile are set along this path, so the
 * helpers that read them depend on run having reached that point.
 */
package com.beltato.android.assistant.content.main.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class AppInfoExporter extends Thread {
	private final String appInfosFileName = "AppInfos.xml";
	private final String configInfoFileName = "ConfigInfo.xml";
	/**
	 * The zip is written beside the upload directory, not inside it, so zipping the directory
	 * never picks up the zip itself.
	 */
	final String uploadDir = Environment.getExternalStorageDirectory()
			+ File.separator + "BeltatoAssistant" + File.separator
			+ "UpLoadDatas";
	final String uploadZipPath = Environment.getExternalStorageDirectory()
			+ File.separator + "BeltatoAssistant" + File.separator
			+ "UpLoadDatas.zip";
	/**
	 * The icons directory lies inside the upload directory, so the saved icons end up in the zip.
	 */
	final String iconsDir = Environment.getExternalStorageDirectory()
			+ File.separator + "BeltatoAssistant" + File.separator
			+ "UpLoadDatas" + File.separator + "Icons";
	private final String baseDir = Environment.getExternalStorageDirectory()
			+ File.separator + "BeltatoAssistant";
	/**
	 * Used only inside getFileSize.
	 */
	private File tempFile;
	private PackageManager packageManager;
	private Context context;
	private File appInfoFile;
	private File configInfoFile;
	/**
	 * Set in run; updateConfigXml reads it, so that method fails if it is called before run.
	 */
	private SharedPreferences prefs;

	/**
	 * Maps each icon bitmap to its package name. It is created in run, filled by writeAppInfoXml,
	 * then read and set to null by IconSaveThread.
	 */
	Map iconPackages;

	public AppInfoExporter(Context context) {
		this.context = context;
	}

	/**
	 * Serializes the DOM with indentation through an identity Transformer, overwriting the file.
	 * Errors are printed and swallowed, so callers can't tell whether the write happened.
	 */
	public static void writeXml(File file, Document xml) {
		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = transFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			DOMSource source = new DOMSource();
			source.setNode(xml);


			StreamResult result = new StreamResult();
			FileOutputStream outputStream = new FileOutputStream(file);
			result.setOutputStream(outputStream);

			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds toAddDir + tem to the zip under the entry name tem and recurses into directories. With
	 * toAddDir ".../BeltatoAssistant/" and tem "UpLoadDatas", entries come out as
	 * "UpLoadDatas/AppInfos.xml" and "UpLoadDatas/Icons/<package>".
	 */
	private void addToZip(String toAddDir, String tem, ZipOutputStream out)
			throws IOException {

		if (out != null) {
			File f = new File(toAddDir + tem);
			if (f.isFile()) {

				ZipEntry entry = new ZipEntry(tem);
				FileInputStream fInput = new FileInputStream(f);
				out.putNextEntry(entry);
				int numRead = 0;
				// Files are copied in chunks of up to 100000 bytes; read returns -1 at the end of
				// the stream.
				byte[] b = new byte[100000];

				while ((numRead = fInput.read(b)) != -1) {

					out.write(b, 0, numRead);

				}
				fInput.close();
				out.closeEntry();
			} else {
				String fl[] = f.list();
				if (fl.length <= 0) {
					// empty directories still get their own entry
					ZipEntry dirEntry = new ZipEntry(tem + File.separator);
					out.putNextEntry(dirEntry);
					out.closeEntry();

				}
				for (int i = 0; i < fl.length; i++) {
					addToZip(toAddDir, tem + File.separator + fl[i], out);
				}
			}
		}
	}

	/**
	 * Returns the user-visible label, or an empty one when the package is not found (removed
	 * meanwhile).
	 */
	private String getAppLabel(String packageName) {
		// Stays empty if the package is not found.
		String labelString = "";
		PackageInfo pInfo;
		try {
			pInfo = packageManager.getPackageInfo(packageName, 0);
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
			labelString = packageManager.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return labelString;
	}

	public long getFileSize(String path) {
		tempFile = new File(path);
		// File.length returns 0 for a missing file, so a vanished APK is reported with size 0.
		long size = tempFile.length();
		tempFile = null;
		return size;
	}

	public Bitmap drawableToBitmap(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables use RGB_565 at 2 bytes per pixel, others ARGB_8888 at 4; for a 48x48
		// icon that is 4608 instead of 9216 bytes. A drawable with no intrinsic size reports -1,
		// and createBitmap then throws.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The drawable is drawn at its intrinsic size, so it fills the bitmap exactly.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public List getInstalledApps(Context context) {
		List installedAppInfoList = new ArrayList();
		// Also stores the PackageManager in the field that getAppLabel and the icon loading in
		// writeAppInfoXml use later.
		packageManager = context.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager
				.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo packageInfo = packageInfoList.get(i);
			// FLAG_SYSTEM is a single bit, so the masked value is 0 exactly for apps without the
			// system flag, and only those are kept.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				installedAppInfoList.add(packageInfo);
			}
		}
		return installedAppInfoList;
	}

	public void clearUploadDir() {
		deleteDirectoryContents(uploadDir);
	}

	/**
	 * Acts on the appInfoFile field, so saveAppInfos assigns that field first; an IOException is
	 * only printed.
	 */
	public void createFileIfMissing(File f) {
		try {
			if (!appInfoFile.exists()) {
				appInfoFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one element per package, named ApkInfo0, ApkInfo1 and so on, holding size, label,
	 * version (empty when the app has none), package name and APK path. It also records each icon
	 * for IconSaveThread. Any failure stops the write, is logged and gives false.
	 */
	public boolean writeAppInfoXml(File f, List packageInfoList) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			Log.e("FileNotFoundException", "can't create FileOutputStream");
		}
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(fos, "UTF-8");
			// Writes the XML declaration with UTF-8 encoding and standalone="yes".
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			serializer.startTag(null, "AppInfos");
			for (int i = 0; i < packageInfoList.size(); i++) {
				PackageInfo packageInfo = (PackageInfo) packageInfoList.get(i);
				// Element names carry the list index, for example ApkInfo0 and then ApkInfo1.
				serializer.startTag(null, "ApkInfo" + i);
				Drawable icon = packageInfo.applicationInfo
						.loadIcon(packageManager);
				// The bitmap is the key and the package name is the value; IconSaveThread later
				// writes each key to a file named after its value.
				iconPackages.put(drawableToBitmap(icon), packageInfo.packageName);
				serializer.startTag(null, "ApkSize");
				serializer.text(getFileSize(packageInfo.applicationInfo.sourceDir)
						+ "");
				serializer.endTag(null, "ApkSize");
				serializer.startTag(null, "ApkName");
				serializer
						.text(getAppLabel(packageInfo.packageName));
				serializer.endTag(null, "ApkName");
				serializer.startTag(null, "Version");
				serializer.text(packageInfo.versionName == null ? "" : packageInfo.versionName);
				serializer.endTag(null, "Version");
				serializer.startTag(null, "PakageName");
				serializer.text(packageInfo.packageName);
				serializer.endTag(null, "PakageName");
				serializer.startTag(null, "ApkPath");
				serializer.text(packageInfo.applicationInfo.sourceDir);
				serializer.endTag(null, "ApkPath");
				serializer.endTag(null, "ApkInfo" + i);
			}
			serializer.endDocument();
			serializer.flush();
			// The stream is closed only on success, after the serializer has flushed.
			fos.close();
			return true;
		} catch (Exception e) {
			Log.e("Exception", "error occurred while creating xml file");
		}
		return false;
	}

	public void zipDirectory(String sourcePath, String zipFilePath)
			throws IOException {

		// FileOutputStream creates or truncates the zip at zipFilePath.
		ZipOutputStream zOut = new ZipOutputStream(new FileOutputStream(
				zipFilePath));
		File f = new File(sourcePath);
		// For ".../BeltatoAssistant/UpLoadDatas", the parent plus separator is the base, and
		// "UpLoadDatas" becomes the entry prefix.
		addToZip(f.getParent() + File.separator, f.getName(), zOut);
		zOut.finish();
		zOut.close();
		// The flag is committed before updateConfigXml runs, because that method copies it from
		// the preferences into ConfigInfo.xml.
		context.getSharedPreferences("usb_config", Context.MODE_PRIVATE).edit()
				.putString("ZipComplete", "1").commit();
		updateConfigXml(configInfoFile);
	}

	public void ensureUploadDir() {
		final File uploadDirFile = new File(uploadDir);
		if (!uploadDirFile.exists())
			uploadDirFile.mkdirs();
	}

	/**
	 * Updates ConfigInfo.xml only when it already exists; the file is never created here.
	 */
	public void updateConfigXml(File f) {
		if (f.exists()) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = null;
			try {
				db = dbf.newDocumentBuilder();
				Document document = db.parse(f);
				// Walks only two levels, the document's children and their direct children. So
				// only ZipComplete and UsbConfig elements directly under the root element are
				// updated, each defaulting to "0".
				NodeList nodeList = document.getChildNodes();
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					NodeList childNodelList = node.getChildNodes();
					for (int j = 0; j < childNodelList.getLength(); j++) {
						Node childNode = childNodelList.item(j);
						if (childNode.getNodeName().equals("ZipComplete")) {
							Log.i("FFF",
									"ZipComplete  "
											+ prefs.getString("ZipComplete", "0"));
							childNode.setTextContent(prefs.getString(
									"ZipComplete", "0"));
						} else if (childNode.getNodeName()
								.equals("UsbConfig")) {
							childNode.setTextContent(prefs.getString(
									"usb_config", "0"));
						}
					}
				}
				// The whole document is rewritten, including the elements that did not change.
				writeXml(f, document);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Deletes every file under rootDir at any depth; the directories themselves are kept.
	 */
	public void deleteDirectoryContents(String rootDir) {
		File dir = new File(rootDir);
		if (dir.isDirectory()) {
			String[] dirc = dir.list();
			for (int i = 0; i < dirc.length; i++) {
				File dircCur = new File(rootDir + File.separator + dirc[i]);
				if (dircCur.isFile()) {
					dircCur.delete();
				}
				if (dircCur.isDirectory()) {
					deleteDirectoryContents(rootDir + File.separator
							+ dircCur.getName());
				}
			}
		}

	}
	/**
	 * getInstalledApps is evaluated as an argument before writeAppInfoXml runs, so packageManager
	 * is set by the time icons and labels are loaded.
	 */
	public boolean saveAppInfos(){
		appInfoFile = new File(uploadDir + File.separator
				+ appInfosFileName);
		createFileIfMissing(appInfoFile);
		return writeAppInfoXml(appInfoFile, getInstalledApps(context));
	}
	public void startIconSaving(){
		new IconSaveThread(this).start();
	}
	@Override
	public void run() {
		prefs = context.getSharedPreferences("usb_config", Context.MODE_PRIVATE);
		// The flag is reset and written to ConfigInfo.xml first, so an earlier zip is not reported
		// as complete while a new export runs.
		prefs.edit().putString("ZipComplete", "0").commit();
		configInfoFile = new File(baseDir + File.separator + configInfoFileName);
		updateConfigXml(configInfoFile);
		// A new map is created on every run, because IconSaveThread sets the field to null when it
		// finishes.
		iconPackages = new HashMap();
		// Clearing removes files from an earlier export; ensureUploadDir then recreates the
		// directory if it was never there.
		clearUploadDir();
		ensureUploadDir();
		// Icon saving and zipping continue on another thread, only once AppInfos.xml is whole: a
		// failed write leaves ZipComplete at 0. Starting it after the map is filled makes those
		// writes visible to it.
		if (saveAppInfos())
			startIconSaving();
	}
}
