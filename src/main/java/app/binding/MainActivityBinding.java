/*
 * Concrete binding that wires the app bar and two included child bindings into AppBarBinding and
 * keeps the children in step with itself. mapBindings fills five slots: the root, then app_bar and
 * toolbar by id, then the toolbar_content and content_main bindings created from sIncludes.
 * Invalidation, pending checks, execution and lifecycle-owner changes are each forwarded to both
 * children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.renrario.pro.R;

/**
 * Binds app_bar_main: the app bar with its toolbar, and the two layouts its root includes,
 * toolbar_content (toolbarSection) and content_main (contentSection). It has no variables.
 */
public class MainActivityBinding extends AppBarBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (MainLayoutBinding) bindings[4],
                (Toolbar) bindings[2], (ItemInfoBaseBinding) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Registers this binding as each child's container, so a rebind that either child requests
        // is routed through this binding.
        setContainedBinding(this.contentSection);
        setContainedBinding(this.toolbarSection);
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the children after clearing this binding's own flag, toolbar first and content
        // second.
        executeBindingsOn(this.toolbarSection);
        executeBindingsOn(this.contentSection);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending when this flag is set or when either child has work, so a child
        // invalidated on its own still shows up here.
        return this.toolbarSection.hasPendingBindings() || this.contentSection.hasPendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Marking the children dirty too means the single requestRebind below refreshes all three
        // bindings.
        this.toolbarSection.invalidateAll();
        this.contentSection.invalidateAll();
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The children get the same owner, so any LiveData they observe follows this binding's
     * lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarSection.setLifecycleOwner(lifecycleOwner);
        this.contentSection.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new IncludedLayouts(5);
        // Index 0 means the root holds both includes. They take slots 3 and 4, after app_bar at 1
        // and toolbar at 2, which gives the five slots passed to mapBindings.
        sIncludes.setIncludes(0, new String[]{"toolbar_content", "content_main"}, new int[]{3, 4},
                new int[]{R.layout.toolbar_content, R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }
}
