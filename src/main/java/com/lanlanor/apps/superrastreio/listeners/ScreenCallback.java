package com.lanlanor.apps.superrastreio.listeners;

/**
 * Hooks a screen implements to follow a background operation: loading, success or error, then
 * done.
 */
public interface ScreenCallback {

    void onLoading();

    void onSuccess();

    void onError();

    void onDone();

}
