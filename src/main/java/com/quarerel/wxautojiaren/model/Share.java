package com.quarerel.wxautojiaren.model;

/**
 * Marks the home item that shares the download link.
 */
public class Share {
}
