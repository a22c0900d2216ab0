package com.quarerel.wxautojiaren.model;

/**
 * A feedback entry sent to the server.
 */
public class MxzMyfeedback {
}
