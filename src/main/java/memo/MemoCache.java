/*
 * Declares a cache type that keeps computed values of V under keys of K.
 */
package memo;

/**
 * 計算結果を保存してくれるキャッシュ(Map)みたいなやつである
 */
public interface MemoCache<K, V> {
    /**
     * Takes the key and a ValueProvider as the source of the default value.
     */
    V getOrPut(K key, ValueProvider<? extends V> defaultValue);
}
