package com.lanlanor.apps.superrastreio.listeners;

/**
 * Actions of the main menu entries that open no screen of their own: share, rate, update and
 * exit.
 */
public interface ScreenCallback {

    void onShare();

    void onRate();

    void onUpdate();

    void onExit();

}
