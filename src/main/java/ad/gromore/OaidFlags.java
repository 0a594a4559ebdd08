/*
 * Holds a static mutable boolean switch that stays false until it is assigned.
 */
package ad.gromore;

public final class OaidFlags {
    public static boolean enabled;
}
