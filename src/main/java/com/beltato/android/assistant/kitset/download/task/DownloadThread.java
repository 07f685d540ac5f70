/*
 * Downloads one URL into an .apk file on its own thread, resuming from a .temp file through an
 * HTTP Range request and retrying a failed transfer up to three times. The constructor prepares
 * the directory and target path, start registers the thread in DownloadRegistry before running it,
 * and doDownload reports each stage through the abstract callbacks a subclass implements. pause
 * and cancel set stopMode and clear running. The loop checks these before connecting and between
 * buffer reads, and only a cancel deletes the temp file.
 */
package com.beltato.android.assistant.kitset.download.task;

import android.content.Context;

import com.beltato.android.assistant.global.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载抽象线程
 */
public abstract class  DownloadThread extends Thread {
	
	/**
	 * Stored encoded by UrlEncoder and used as the registry key and the callback argument.
	 */
	public String url;
	
	public String saveDir;
	
	public String extra;
	
	protected String fileName;
	
	// 停止方式：1 暂停，2 取消
	private int stopMode = 3;
	
	/**
	 * volatile because pause and cancel may clear it from another thread while the download loop
	 * reads it.
	 */
	private volatile boolean running = true;
	
	private int progress;
	
	private long totalLength;
	
	protected Context context;
	
	private String filePath;

	public DownloadThread(String url, String saveDir, String fileName, String extra) {
		
		super();
		
		this.url = UrlEncoder.encodeUrl(url);
		
		this.saveDir = saveDir;
		
		this.extra = extra;
		
		this.fileName = fileName;
		
		if (this.extra == null) {
			
			this.extra = "";
		}

		this.context = AppContext.getContext();
		
		prepareFile(saveDir);
	}
	
	public String getUrl() {
		return url;
	}
	
	
	
	//==========================================
	// 抽象方法监听
	//==========================================
	
	protected abstract void onPreStart(final String url);

	protected abstract void onStart(final String url, final long totalLength);

	protected abstract void onProgress(final String url, long totalLength,
			final long downLoadLength, final int progress);

	protected abstract void onCompleted(final String url,
			final String filePath, final long totalSize);

	protected abstract void onPrePause(final String url);
	
	protected abstract void onPreCancel(final String url);
	
	protected abstract void onFailed(final String url);

	protected abstract void onStopped(final String url, final int stopMode);

	
	//==========================================
	// 任务控制
	//==========================================
	
	/**
	 * 暂停下载任务
	 */
	public final void pause() {
		
		onPrePause(url);
		
		stopMode = 1;
		
		// Besides clearing running, the interrupt makes interrupted() true at the next check.
		// cancel sets no interrupt, so a cancelled download stops only at its next flag check.
		interrupt();
		
		running = false;
	}
	
	/**
	 * 取消下载任务
	 */
	public void cancel() {

		onPreCancel(url);

		stopMode = 2;

		running = false;
	}
	
	
	//==========================================
	// 线程方法
	//==========================================
	
	@Override
	public synchronized void start() {

		// addTask fails when a thread for the URL is already registered, in which case this thread
		// is never started.
		if (DownloadRegistry.addTask(url, this)) {

			super.start();
		}
	}
	
	/**
	 * 实现断点续传
	 */
	private void doDownload() {
		
		onPreStart(url);
		
		// 超时、失败次数
		boolean done = true;
		int failedTimes = 0;
		byte buf[] = new byte[UrlEncoder.bufferSize];

		// 每次开始下载的起点位置
		long offset = 0;

		totalLength = 0;

		RandomAccessFile outfile = null;
		InputStream inputStream = null;
		HttpURLConnection connection = null;

		if (filePath == null) {

			onFailed(url);

			return;
		}

		// Data is written to the .temp file and renamed to the final path only once complete, so
		// an existing final file means a finished download.
		final String tempFilePath = filePath + ".temp";
		final File tempFile = new File(tempFilePath);

		do {
			try {
				// 判断文件是否已经存在
				File file = new File(filePath);

				if (file.exists()) {

					onCompleted(url, filePath, file.length());

					return;
				}

				if (!tempFile.exists()) {

					tempFile.createNewFile();
				}

				outfile = new RandomAccessFile(tempFilePath, "rw");
				// 当前临时文件总大小
				offset = tempFile.length();

				// onStart receives the resumed byte offset, not the total length.
				onStart(url, offset);
				
				break;

			} catch (Exception e1) {

				e1.printStackTrace();

				onFailed(url);

				if (outfile != null) {
					try {
						outfile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return;
			}
		} while (false);


		// done stays true while another attempt is needed; the loop ends after a completed
		// transfer or the third failure.
		while (done && failedTimes < 3) {

			// 判断外部是否调用了暂停、取消操作
			if (!running || interrupted()) {

				if (stopMode != 1 
						&& stopMode == 2) {

					if (tempFile.exists()) {

						tempFile.delete();
					}
				}

				onStopped(url, stopMode);

				return;
			}

			try {
				// 上次尝试失败后临时文件已被关闭，需要重新打开
				if (failedTimes > 0) {

					// The finally block closed the file after the failed attempt, so it is
					// reopened here; offset still holds the bytes written so far.
					outfile = new RandomAccessFile(tempFilePath, "rw");
				}

				// 尝试打开HttpURLConnection

				connection = openConnection(url);
				// Asks only for the bytes after what the temp file already holds.
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
				connection.connect();
				// 尝试获取文件总长度
				totalLength = connection.getContentLength();

				// 无法获取文件长度
				if (totalLength == -1) {

					onFailed(url);

					return;
				}

				// 文件已经下载完成了: a whole-file answer as long as the part kept (a 206 answer's length is only the rest)
				if (totalLength == offset && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {

					renameTempFile(tempFile, filePath);

					onCompleted(url, filePath, totalLength);
					
					return;
				}

				// With a 206 answer the content length is only the remainder, so the kept bytes
				// are added back: 400 kept plus 600 remaining gives 1000 in total and a starting
				// progress of 40.
				totalLength = totalLength + offset;

				onProgress(url, totalLength, offset, 
						(int) (offset * 100 / totalLength));

				// 跳过已下载的部分，继续下载
				outfile.seek(offset);

				// 输入流，开始读取数据
				inputStream = connection.getInputStream();
				int counter = 0;
				long currentTime = System.currentTimeMillis();

				while ((counter = inputStream.read(buf)) != -1) {

					// 判断外部是否调用了暂停、取消操作
					if (!running || interrupted()) {

						if (stopMode != 1 
								&& stopMode == 2) {

							if (tempFile.exists()) {

								tempFile.delete();
							}
						}

						onStopped(url, stopMode);

						return;
					}

					outfile.write(buf, 0, counter);

					offset += counter;

					// 避免在监听器中响应太过频繁
					if (System.currentTimeMillis() - currentTime < 1000
							&& offset != totalLength) {
						continue;
					}

					progress = (int) (offset * 100 / totalLength);

					onProgress(url, totalLength, offset, progress);

					currentTime = System.currentTimeMillis();
				}

				renameTempFile(tempFile, filePath);

				onCompleted(url, filePath, totalLength);

				done = false;

			} catch (Exception e) {

				e.printStackTrace();

				done = true;

				failedTimes++;

				try { //休眠两秒后继续
					
					Thread.sleep(2000);
					
				} catch (Exception e1) {
					e1.printStackTrace();
				} 
				
				// The third failure reports onFailed, and the loop condition then ends the method.
				if (failedTimes == 3) {
					// 下载失败
					onFailed(url);
				}
			} finally {
				
				try {

					if (inputStream != null) {

						inputStream.close();
					}

					if (connection != null) {

						connection.disconnect();
					}

					if (outfile != null) {

						outfile.close();
					}

				} catch (IOException exception) {

					exception.printStackTrace();
				}
			}
			
			Thread.yield();
		}
	}
	
	@Override
	public void run() {
		
		doDownload();
	}
	
	//==============================================
	// 工具方法
	//==============================================
	
	/**
	 * 重命名下载的临时文件
	 * @param tempFile 临时文件
	 * @param fileName 应用文件
	 **/
	private void renameTempFile(File tempFile, String fileName) {

		File file = new File(fileName);
		
		if ( !file.exists() ) {
			
			// Nothing is renamed when a file already sits at the target path.
			tempFile.renameTo(file);
		}
	}
	
	public void cleanFiles() {
		
		File file = new File(filePath);
		
		if ( file.exists() ) {
			
			file.delete();
		}
		
		// The temp file is kept while the URL still has a running entry, so a caller that wants it
		// gone must remove the entry first.
		if ( !DownloadRegistry.containsTask(url) ) {
			
			try {
				
				File tempFile = new File(filePath + ".temp");
				
				if ( tempFile.exists() ) {
					
					tempFile.delete();
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 创建保存目录并生成apk文件路径
	 * @param dir 保存目录
	 **/
	protected void prepareFile(String dir) {

		File dirFile = new File(dir);
		
		if ( !dirFile.exists() ) {
			
			dirFile.mkdirs();
		}
		
		if ( fileName != null ) {
			
			// The target always carries the .apk suffix, which is appended when the given name
			// lacks it.
			if ( !fileName.endsWith(".apk") ) {
				
				fileName += ".apk";
			}
		}
		
		File apkFile = new File(saveDir, fileName);
		
		filePath = apkFile.getAbsolutePath();
	}
	
	private HttpURLConnection openConnection(String downloadUrl) throws IOException
	{
		// Re-encoding an already encoded URL leaves it unchanged, since every character it holds
		// is at most 0xFF.
		URL url = new URL(UrlEncoder.encodeUrl(downloadUrl));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		// The connect timeout is 15 s and the read timeout 30 s; a timeout throws and counts as
		// one failed attempt.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Connection", "Keep-Alive");
		return conn;
	}

}
