package androidx.databinding.library.baseAdapters;

/**
 * Binding ids of the base adapters module. No layout declares a variable, so only _all exists.
 */
public class BR {
    public static final int _all = 0;
}
