/*
 * Holds fixed integer ids: 0 for _all, 1 for clickHandler.
 */
package com.minobex.twodegrees;

public class BR {
  public static final int _all = 0;
  public static final int clickHandler = 1;
}
