package com.garlenix.wifi.dialog;

/**
 * Hooks the base dialogs call: a layout id (0 for none), then init, then doBusiness.
 */
public interface IDKDialog {

    int getContentViewLayoutId();

    void init();

    void doBusiness();

}
