/*
 * Integer keys for data-binding properties, with _all as 0.
 */
package pt.lanretra.call_log_clear;

public class BR {
  public static final int _all = 0;

  public static final int isNew = 1;

  public static final int nameFile = 2;
}
