package com.lanlanor.apps.superrastreio.listeners;

import com.lanlanor.apps.superrastreio.model.NotificationItem;

public interface NotificationListener {

    /**
     * Called once for each notification entry that is delivered.
     */
    void onItemReceived(NotificationItem item);

}
