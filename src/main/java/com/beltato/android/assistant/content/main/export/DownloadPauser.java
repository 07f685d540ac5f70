/*
 * Background thread that reads the usb_config preferences, may pause downloads, rewrites the
 * configuration XML and may start AppInfoExporter. Each step reads the preference again with "0"
 * as the default, so a value changed in the meantime is seen by later steps.
 */
package com.beltato.android.assistant.content.main.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.task.DownloadThread;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * USB状态变化后运行（type 1）：电脑端已连接（usb_config 为 "1"）时暂停所有正在下载的任务。
 * 无论type，都把 usb_config 中的 UsbConfig、ZipComplete 写入电脑端读取的 ConfigInfo.xml
 * （程序启动时 type 0 创建该文件，AppInfoExporter 之后只更新已存在的文件）；USB已连接时再导出
 * 应用信息给电脑端。
 */
public class DownloadPauser extends Thread {
	private final String baseDir = Environment.getExternalStorageDirectory()
			+ File.separator + "BeltatoAssistant";
	private Context context;
	private int type;

	public DownloadPauser(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void run() {
		SharedPreferences prefs = context.getSharedPreferences("usb_config", Context.MODE_PRIVATE);
		if (type == 1 && "1".equals(prefs.getString("usb_config", "0"))) {
			// Iterates over a copy because each task is removed from the registry inside the loop.
			for (Object task : new ArrayList(DownloadRegistry.getTasks())) {
				((DownloadThread) task).pause();
				DownloadRegistry.removeTask(((DownloadThread) task).getUrl());
			}
		}
		new File(baseDir).mkdirs();
		try {
			// The file is rewritten from scratch on each run with the two current preference
			// values.
			FileWriter writer = new FileWriter(new File(baseDir, "ConfigInfo.xml"));
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ConfigInfo>\n"
					+ "<UsbConfig>" + prefs.getString("usb_config", "0") + "</UsbConfig>\n"
					+ "<ZipComplete>" + prefs.getString("ZipComplete", "0") + "</ZipComplete>\n"
					+ "</ConfigInfo>\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Export depends only on the preference, not on type, so a type 0 run also exports when
		// the USB side is connected.
		if ("1".equals(prefs.getString("usb_config", "0"))) {
			new AppInfoExporter(context).start();
		}
	}
}
