/*
 * Holds one task object, either an AsyncTask or a BackgroundTask, and cancels it with interruption
 * allowed if it has not finished. A null task or a task of any other type is left alone.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.os.AsyncTask;

import com.framework.core.task.BackgroundTask;
import com.framework.core.task.TaskStatus;

public class TaskHolder {
	private Object task = null;

	public void cancel() {
		if (task != null) {

			if (task instanceof AsyncTask) {
				AsyncTask t = (AsyncTask) task;
				if (t.getStatus() != AsyncTask.Status.FINISHED) {
					t.cancel(true);
				}
			} else if (task instanceof BackgroundTask) {
				BackgroundTask t = (BackgroundTask) task;
				if (t.getStatus() != TaskStatus.FINISHED) {
					t.cancel(true);
				}
			}
		}
	}

}
