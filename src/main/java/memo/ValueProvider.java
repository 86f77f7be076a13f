package memo;

/**
 * Computes a value on demand.
 */
public interface ValueProvider<V> {
    V get();
}
