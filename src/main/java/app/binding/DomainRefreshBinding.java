/*
 * Connects an inflated refresh screen to its views: mapBindings walks the root once and fills a
 * ten-slot array. The constructor hands those slots to the base class and keeps rootLayout for
 * itself. domainItem and errorLayout are child bindings, so invalidation, pending checks,
 * execution and the lifecycle owner all pass from this binding down to both. This binding's own
 * state is mDirtyFlags, read and written under this object's lock. Calls into the children happen
 * after that lock is released. The constructor must end with setRootTag and invalidateAll, which
 * schedules the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.renrario.pro.R;

/**
 * Binding whose root ConstraintLayout (slot 0) holds rootLayout (slot 1). rootLayout includes two
 * layouts, bound as domainItem (slot 2) and errorLayout (slot 3). Slots 4 to 9 are views found
 * by id.
 */
public class DomainRefreshBinding extends DomainRefreshBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 means domainItem changed, 2 means errorLayout changed, and 4 means a full
     * invalidation. Starting at -1 sets every bit, so the binding stays pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Sized 10 to match the slot count passed to mapBindings, so every slot index below must
        // lie between 0 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The three arrays are parallel, one entry per include: item_domain goes into slot 2 and
        // layout_refresh into slot 3, both inside slot 1. Reordering one array without the others
        // would bind the wrong layout to a slot.
        sIncludes.setIncludes(1, new String[]{"item_domain", "layout_refresh"}, new int[]{2, 3},
                new int[]{R.layout.item_domain, R.layout.layout_refresh});
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to a fixed index in the bindings array; for example R.id.progress_bar
        // lands in slot 9, which the private constructor casts to ProgressBar.
        sViewsWithIds.put(R.id.content_group, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.text_04d9, 6);
        sViewsWithIds.put(R.id.add_domain_button, 7);
        sViewsWithIds.put(R.id.text_04cc, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }

    public DomainRefreshBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns an array of length 10 holding rootLayout in slot 1, the two included
        // bindings in slots 2 and 3, and the id-mapped views in slots 4 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                DomainRefreshBinding.sIncludes, DomainRefreshBinding.sViewsWithIds));
    }

    private DomainRefreshBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 2 gives domainItem local field 0 and errorLayout local field 1, the
        // ids onFieldChange switches on.
        super(bindingComponent, root, 2, (LinearLayout) bindings[7], (Group) bindings[4],
                (AnimatedCardBindingBase) bindings[2], (RefreshLayoutBinding) bindings[3], (ProgressBar) bindings[9],
                (ConstraintLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[5]);

        // Both children are registered only after super has assigned domainItem and errorLayout,
        // since those fields are not set before then.
        this.setContainedBinding(this.domainItem);
        this.setContainedBinding(this.errorLayout);

        // rootLayout is kept in this class and not passed to the base class; its mapping tag, like
        // that of contentLayout, is cleared once mapBindings has found the view.
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);

        // setRootTag attaches this binding to the root view, and invalidateAll then marks
        // everything dirty and queues the first rebind, so both stay last, after all fields are
        // set.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are reset under the lock, then each child executes outside it. No view is written
        // here, so running the two children is all a rebind does beyond the reset.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.domainItem);
        executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first; when they are clear, domainItem and then errorLayout are
        // asked, and either one having work keeps this binding pending.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.domainItem.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 4 replaces any earlier bits rather than adding to them, so flags of 3 become
            // 4. Both children are invalidated before requestRebind, so the scheduled rebind finds
            // them pending too.
            this.mDirtyFlags = 4L;
        }

        this.domainItem.invalidateAll();
        this.errorLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is domainItem and 1 is errorLayout, matching the flag values 1 and 2 set
        // below.
        switch (localFieldId) {
            case 0:
                return onDomainItemChanged((AnimatedCardBindingBase) object, fieldId);
            case 1:
                return onRefreshLayoutChanged((RefreshLayoutBinding) object, fieldId);
        }

        return false;
    }

    private boolean onDomainItemChanged(final AnimatedCardBindingBase object, final int fieldId) {
        // Only the BR._all field id marks domainItem dirty; any other id returns false, which
        // tells the base class no rebind is needed. Example: flags of 4 OR 1 give 5.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onRefreshLayoutChanged(final RefreshLayoutBinding object, final int fieldId) {
        // Same rule for errorLayout with bit value 2: after a reset, both children reporting a
        // change leaves flags at 1 OR 2 = 3.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base class takes the owner first, then both included bindings receive the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.domainItem.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
