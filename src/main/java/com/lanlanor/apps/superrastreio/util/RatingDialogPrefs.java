/*
 * Returns true unless the "show_never" flag in the "RatingDialog" preferences is true. The
 * preferences are read again on each call, so a flag written after construction is seen.
 */
package com.lanlanor.apps.superrastreio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingDialogPrefs {

    private SharedPreferences preferences;
    private Context context;

    public RatingDialogPrefs(Context context) {
        this.context = context;
    }

    public boolean shouldShowRating() {

        preferences = context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
        if (preferences.getBoolean("show_never", false)) {
            return false;
        } else {
            return true;
        }

    }

}
