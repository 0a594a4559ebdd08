/*
 * Holds a static mutable boolean switch that stays false until it is assigned.
 */
package ad.gromore;

public final class ProxyFlags {
    public static boolean enabled;
}
