/*
 * Holds one custom permission name as a string constant.
 */
package com.quarerel.wxautojiaren;

public final class Manifest {
  public static final class permission {
    public static final String mipushReceive = "com.quarerel.wxautojiaren.permission.MIPUSH_RECEIVE";
  }
}
