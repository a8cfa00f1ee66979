/*
 * Holds the full name of the app's custom push-message permission as a constant.
 */
package com.peltalix.duolasonghuo;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.peltalix.duolasonghuo.permission.JPUSH_MESSAGE";
  }
}
