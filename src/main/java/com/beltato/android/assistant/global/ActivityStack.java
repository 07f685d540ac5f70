/*
 * Keeps one shared stack of activities: push records each one, top gives the newest, and finishAll
 * finishes and removes them newest first until the stack is empty.
 */
package com.beltato.android.assistant.global;

import android.app.Activity;

import com.beltato.android.assistant.kitset.logging.DebugLog;

import java.util.Stack;

public class ActivityStack {

    private Stack stack;

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        // The stack is created lazily on the first push, so top and the finish methods see null
        // until then.
        if (stack == null) {
            stack = new Stack();
        }
        stack.add(activity);
        DebugLog.debug("MyActivityManager ", "size = " + stack.size());
    }

    public Activity top() {
        // lastElement is the most recently pushed activity.
        return (Activity) stack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (stack != null && stack.size() > 0 && activity != null) {
            activity.finish();
            stack.remove(activity);
        }
    }

    public void finishAll() {
        if (stack == null) {
            return;
        }
        // Each pass removes one entry through finishActivity, so the loop ends once size reaches
        // 0.
        while (true) {
            if (stack.size() <= 0) {
                return;
            }
            Activity activity = top();
            if (activity == null) {
                return;
            }
            finishActivity(activity);
        }
    }

}
