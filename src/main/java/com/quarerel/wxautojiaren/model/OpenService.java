package com.quarerel.wxautojiaren.model;

/**
 * Marks the home item that opens the system accessibility settings.
 */
public class OpenService {
}
