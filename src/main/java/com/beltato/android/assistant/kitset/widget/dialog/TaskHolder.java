package com.beltato.android.assistant.kitset.widget.dialog;

import android.os.AsyncTask;

/**
 * Cancels the held task only if it exists and has not finished.
 */
public class TaskHolder {
	private Object task = null;

	public void cancel() {
		if (task != null) {

			if (task instanceof AsyncTask) {
				AsyncTask t = (AsyncTask) task;
				if (t.getStatus() != AsyncTask.Status.FINISHED) {
					// true lets AsyncTask interrupt the thread running the task.
					t.cancel(true);
				}
			} else if (task instanceof com.c.a.e.a.a_2) {
				com.c.a.e.a.a_2 t = (com.c.a.e.a.a_2) task;
				if (t.c() != com.c.a.e.a.i.FINISHED) {
					t.a(true);
				}
			}
		}
	}

}
