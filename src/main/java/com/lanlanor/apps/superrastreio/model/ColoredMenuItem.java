package com.lanlanor.apps.superrastreio.model;

import android.content.Context;
import android.content.Intent;

/**
 * One entry of the main menu: its title, its icon and the Intent it starts, which may be null
 * for entries that IconMenuAdapter handles by title.
 */
public class ColoredMenuItem {

    private String title;
    private int iconRes;
    private Intent intent;

    public ColoredMenuItem(Context context, String title, int iconRes, int color, Intent intent, int type) {
        this.title = title;
        this.iconRes = iconRes;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getIntent() {
        return intent;
    }
}
