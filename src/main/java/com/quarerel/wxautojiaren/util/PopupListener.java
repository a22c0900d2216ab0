package com.quarerel.wxautojiaren.util;

/**
 * Told which choice of a popup was taken.
 */
public interface PopupListener {
    /**
     * mark is the fixed word PopupManager gives each button: open, ok, go or share.
     */
    void onAction(String mark);
}
