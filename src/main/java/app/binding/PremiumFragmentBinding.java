package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding for a layout whose root NestedScrollView (slot 0) holds the ConstraintLayout rootLayout
 * (slot 1). rootLayout includes one layout, bound as premiumReasons (slot 2). Slots 3 to 87 are
 * views found by id.
 */
public class PremiumFragmentBinding extends PremiumBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0 marks a change reported by premiumReasons and bit 1 marks a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings stays true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final NestedScrollView scrollView;

    static {
        // The count 88 must match the one passed to mapBindings and exceed the highest slot used
        // below, 87. A higher slot would fall outside the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(88);
        // The include's parent is slot 1 and its binding lands in slot 2. The name, slot and
        // layout id arrays are parallel, with one entry per included layout.
        sIncludes.setIncludes(1, new String[]{"premium_reasons"}, new int[]{2}, new int[]{2131558612});
        // Maps a view id to the slot where mapBindings stores that view. Each slot must match the
        // index the constructor reads, or a cast fails or a field gets the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362204, 3);
        sViewsWithIds.put(2131362221, 4);
        sViewsWithIds.put(2131363050, 5);
        sViewsWithIds.put(2131363040, 6);
        sViewsWithIds.put(2131362945, 7);
        sViewsWithIds.put(2131361998, 8);
        sViewsWithIds.put(2131362966, 9);
        sViewsWithIds.put(2131363025, 10);
        sViewsWithIds.put(2131362985, 11);
        sViewsWithIds.put(2131363045, 12);
        sViewsWithIds.put(2131362998, 13);
        sViewsWithIds.put(2131362248, 14);
        sViewsWithIds.put(2131361996, 15);
        sViewsWithIds.put(2131362965, 16);
        sViewsWithIds.put(2131363024, 17);
        sViewsWithIds.put(2131362983, 18);
        sViewsWithIds.put(2131363044, 19);
        sViewsWithIds.put(2131362996, 20);
        sViewsWithIds.put(2131362250, 21);
        sViewsWithIds.put(2131362951, 22);
        sViewsWithIds.put(2131362004, 23);
        sViewsWithIds.put(2131362988, 24);
        sViewsWithIds.put(2131363004, 25);
        sViewsWithIds.put(2131363047, 26);
        sViewsWithIds.put(2131363002, 27);
        sViewsWithIds.put(2131362249, 28);
        sViewsWithIds.put(2131362955, 29);
        sViewsWithIds.put(2131362002, 30);
        sViewsWithIds.put(2131362986, 31);
        sViewsWithIds.put(2131363001, 32);
        sViewsWithIds.put(2131363046, 33);
        sViewsWithIds.put(2131362999, 34);
        sViewsWithIds.put(2131362246, 35);
        sViewsWithIds.put(2131362953, 36);
        sViewsWithIds.put(2131362006, 37);
        sViewsWithIds.put(2131362991, 38);
        sViewsWithIds.put(2131363007, 39);
        sViewsWithIds.put(2131363048, 40);
        sViewsWithIds.put(2131363006, 41);
        sViewsWithIds.put(com.renrario.pro.R.id.line3, 42);
        sViewsWithIds.put(2131362957, 43);
        sViewsWithIds.put(2131361999, 44);
        sViewsWithIds.put(2131362513, 45);
        sViewsWithIds.put(2131362990, 46);
        sViewsWithIds.put(2131363005, 47);
        sViewsWithIds.put(2131361997, 48);
        sViewsWithIds.put(2131362208, 49);
        sViewsWithIds.put(2131362952, 50);
        sViewsWithIds.put(2131362514, 51);
        sViewsWithIds.put(2131362984, 52);
        sViewsWithIds.put(2131362997, 53);
        sViewsWithIds.put(2131362005, 54);
        sViewsWithIds.put(2131362210, 55);
        sViewsWithIds.put(2131362512, 56);
        sViewsWithIds.put(2131363003, 57);
        sViewsWithIds.put(2131362956, 58);
        sViewsWithIds.put(2131362989, 59);
        sViewsWithIds.put(2131362003, 60);
        sViewsWithIds.put(2131362209, 61);
        sViewsWithIds.put(2131362515, 62);
        sViewsWithIds.put(2131363000, 63);
        sViewsWithIds.put(2131362954, 64);
        sViewsWithIds.put(2131362987, 65);
        sViewsWithIds.put(2131362007, 66);
        sViewsWithIds.put(2131362211, 67);
        sViewsWithIds.put(2131362516, 68);
        sViewsWithIds.put(2131363008, 69);
        sViewsWithIds.put(2131362992, 70);
        sViewsWithIds.put(2131362958, 71);
        sViewsWithIds.put(2131361993, 72);
        sViewsWithIds.put(2131362251, 73);
        sViewsWithIds.put(2131362982, 74);
        sViewsWithIds.put(2131362252, 75);
        sViewsWithIds.put(2131362483, 76);
        sViewsWithIds.put(2131363049, 77);
        sViewsWithIds.put(2131362001, 78);
        sViewsWithIds.put(2131363054, 79);
        sViewsWithIds.put(2131363043, 80);
        sViewsWithIds.put(2131361975, 81);
        sViewsWithIds.put(2131363022, 82);
        sViewsWithIds.put(2131362025, 83);
        sViewsWithIds.put(2131362531, 84);
        sViewsWithIds.put(2131362240, 85);
        sViewsWithIds.put(2131362239, 86);
        sViewsWithIds.put(2131362529, 87);
    }

    public PremiumFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 88,
                PremiumFragmentBinding.sIncludes, PremiumFragmentBinding.sViewsWithIds));
    }

    private PremiumFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments are positional and the superclass assigns fields in that order, so moving any
        // cast binds the wrong view to a field. localFieldCount 1 reserves local field 0 for
        // premiumReasons.
        super(bindingComponent, root, 1, (View) bindings[81], (Button) bindings[72], (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[48], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[44],
                (Button) bindings[78], (ConstraintLayout) bindings[30], (ConstraintLayout) bindings[60],
                (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[54], (ConstraintLayout) bindings[37],
                (ConstraintLayout) bindings[66], (Guideline) bindings[83], (ConstraintLayout) bindings[1],
                (ImageView) bindings[3], (ImageView) bindings[49], (ImageView) bindings[61],
                (ImageView) bindings[55], (ImageView) bindings[67], (ImageView) bindings[4],
                (PremiumReasonsBinding) bindings[2], (Guideline) bindings[86], (Guideline) bindings[85],
                (View) bindings[35], (View) bindings[42], (View) bindings[14], (View) bindings[28],
                (View) bindings[21], (View) bindings[73], (View) bindings[75], (Group) bindings[76],
                (RadioButton) bindings[51], (RadioButton) bindings[62], (RadioButton) bindings[56],
                (RadioButton) bindings[45], (RadioButton) bindings[68], (Guideline) bindings[87],
                (Guideline) bindings[84], (TextView) bindings[7], (TextView) bindings[22], (TextView) bindings[50],
                (TextView) bindings[36], (TextView) bindings[64], (TextView) bindings[29],
                (TextView) bindings[58], (TextView) bindings[43], (TextView) bindings[71],
                (TextView) bindings[16], (TextView) bindings[9], (TextView) bindings[74],
                (TextView) bindings[18], (TextView) bindings[52], (TextView) bindings[11],
                (TextView) bindings[31], (TextView) bindings[65], (TextView) bindings[24],
                (TextView) bindings[59], (TextView) bindings[46], (TextView) bindings[38],
                (TextView) bindings[70], (TextView) bindings[20], (TextView) bindings[53],
                (TextView) bindings[13], (TextView) bindings[34], (TextView) bindings[63],
                (TextView) bindings[32], (TextView) bindings[27], (TextView) bindings[57],
                (TextView) bindings[25], (TextView) bindings[47], (TextView) bindings[41],
                (TextView) bindings[39], (TextView) bindings[69], (TextView) bindings[82],
                (TextView) bindings[17], (TextView) bindings[10], (TextView) bindings[6],
                (TextView) bindings[80], (TextView) bindings[19], (TextView) bindings[12],
                (TextView) bindings[33], (TextView) bindings[26], (TextView) bindings[40],
                (TextView) bindings[77], (TextView) bindings[5], (TextView) bindings[79]);

        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag((Object) null);

        // Links premiumReasons to this binding as its container. executeBindings, invalidateAll
        // and setLifecycleOwner also forward to it.
        this.setContainedBinding(this.premiumReasons);

        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock. The included binding then runs outside it, so this
        // lock is never held while premiumReasons executes.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.premiumReasons);
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if it is dirty itself or if premiumReasons still has work. The
        // child is asked outside the lock.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.premiumReasons.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the full-invalidation bit. The included binding is invalidated too, so both
            // rebind.
            this.mDirtyFlags = 2L;
        }

        this.premiumReasons.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, premiumReasons, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onPremiumReasonsChanged((PremiumReasonsBinding) object, fieldId);
        }

        return false;
    }

    private boolean onPremiumReasonsChanged(final PremiumReasonsBinding object, final int fieldId) {
        // Only a whole-object change (BR._all) counts; single-property changes of the included
        // binding are ignored here. Returning true reports that this binding became dirty.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so anything it observes follows this binding's
        // lifecycle.
        this.premiumReasons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
