/*
 * Immutable pair of a label and the Intent tied to it; both are set once in the constructor, with
 * no null checks.
 */
package com.lanlanor.apps.superrastreio.model;

import android.content.Intent;

public class NotificationItem {

    private String label;
    private Intent intent;

    public NotificationItem(String label, Intent intent) {
        this.label = label;
        this.intent = intent;
    }

    public String getLabel() {
        return label;
    }

    public Intent getIntent() {
        return intent;
    }
}
