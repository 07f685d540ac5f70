/*
 * Runnable that shows the loading state, runs loadModels, then shows the content, in that order.
 */
package com.beltato.android.assistant.content.downloadcenter;

class ReloadTask implements Runnable {
	final DownloadedView owner;
	ReloadTask(DownloadedView owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.showLoading();
		owner.loadModels();
		owner.showContent();
	}
}
