/*
 * Holds one download's url, title, status, progress and file path as a serializable bean. The
 * setters store values as given, with no range or null checks, so status and progress hold
 * whatever ints callers assign, and zero until set.
 */
package com.beltato.android.assistant.content.model;

import java.io.Serializable;

public class DownloadTask implements Serializable{

    private String url;
    private String title;
    private int status;
    private int progress;
    private String filePath;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {

        return filePath;

    }


}
