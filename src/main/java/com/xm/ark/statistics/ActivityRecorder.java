/*
 * Keeps one process-wide set of activity class names and checks names against it. recordActivity
 * adds names to the set, and verifyActivity looks a name up; for a name not in the set it builds a
 * localized message from the application context.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRecorder {

    private static ActivityRecorder instance;

    private final Set<String> recordedActivities = new HashSet<>();

    /**
     * An empty or null name is never treated as recorded, even if it was added to the set.
     */
    private boolean isRecorded(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        return recordedActivities.contains(className);
    }

    private ActivityRecorder() {
    }

    static ActivityRecorder getInstance() {
        if (instance == null) {
            instance = new ActivityRecorder();
        }
        return instance;
    }


    void recordActivity(String className) {
        recordedActivities.add(className);
    }

    void verifyActivity(String className) {
        Context app = BaseApplicationProxy.getContext();
        if (!isRecorded(className)) {
            String message = app.getResources().getString(R.string.activity_show_invalid_activity, className);
            showMessage(message);
        }
    }

    private void showMessage(String message) {
    }
}
