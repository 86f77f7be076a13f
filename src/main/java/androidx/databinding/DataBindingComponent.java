package androidx.databinding;

/**
 * The app's binding component, the type the bindings take as their first argument. No binding
 * adapter here is an instance method, so it has no members.
 */
public interface DataBindingComponent {
}
