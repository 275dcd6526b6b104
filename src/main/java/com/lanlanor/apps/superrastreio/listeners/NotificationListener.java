package com.lanlanor.apps.superrastreio.listeners;

import com.lanlanor.apps.superrastreio.model.NotificationItem;

public interface NotificationListener {

    /**
     * Called with the entry that was tapped.
     */
    void onItemClicked(NotificationItem item);

}
