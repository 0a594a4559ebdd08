/*
 * A single-method interface whose get supplies a String on demand.
 */
package supplier;

public interface ValueSupplier {
    String get();
}
