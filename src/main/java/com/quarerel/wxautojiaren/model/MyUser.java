package com.quarerel.wxautojiaren.model;

/**
 * The signed-in user; the app keeps one in MyApplication.
 */
public class MyUser {
}
