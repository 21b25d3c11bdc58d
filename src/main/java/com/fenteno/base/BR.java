/*
 * Data-binding field ids; only the catch-all id 0 is defined.
 */
package com.fenteno.base;

public class BR {
  public static final int _all = 0;
}
