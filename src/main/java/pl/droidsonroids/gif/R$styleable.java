/*
 * Exposes two public constant integer arrays, holding two values and one value respectively.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
  public static final int[] pairAttrs = {2130969011, 2130969064};
  
  public static final int[] singleAttrs = {2130969008};
}
