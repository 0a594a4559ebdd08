package supplier;

/** Supplies a string value on demand. */
public interface ValueSupplier {
    String get();
}
