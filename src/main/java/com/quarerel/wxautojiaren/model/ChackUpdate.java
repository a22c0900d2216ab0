package com.quarerel.wxautojiaren.model;

/**
 * Marks the home item that asks the upgrade service for a new version.
 */
public class ChackUpdate {
}
