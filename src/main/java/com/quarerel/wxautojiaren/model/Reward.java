package com.quarerel.wxautojiaren.model;

/**
 * Marks the home item that shows the donate dialog.
 */
public class Reward {
}
