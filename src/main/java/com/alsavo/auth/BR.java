package com.alsavo.auth;

/**
 * A utility class associating the name of binding properties to their integer ID.
 */
public class BR {
  /**
   * Id 0 is reserved for notifying that every property changed.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
