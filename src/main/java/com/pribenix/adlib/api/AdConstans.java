/*
 * Integer codes that tell apart the name-point, official-name and book ad kinds.
 */
package com.pribenix.adlib.api;

public class AdConstans {
  public static final int TYPE_NAME_AD_POINT = 0;
  public static final int TYPE_NAME_AD_OFFICIAL = 1;
  public static final int TYPE_BOOK_AD = 2;
}
