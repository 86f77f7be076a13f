/*
 * Binds a large premium screen whose NestedScrollView (slot 0) holds a ConstraintLayout (slot 1).
 * That layout includes premium_reasons, bound as premiumReasons in slot 2. mapBindings fills an
 * 88-slot array once, and the private constructor casts each slot and passes them to
 * PremiumBindingBase in that class's parameter order. premiumReasons is the one child binding, so
 * invalidation, pending checks, execution and the lifecycle owner all pass from this binding to
 * it. mDirtyFlags is guarded by this object's lock, and child calls run after that lock is
 * released.
 */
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
import com.renrario.pro.R;

public class PremiumFragmentBinding extends PremiumBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 means premiumReasons reported a change and 2 a full invalidation; -1 sets every
     * bit, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * The scroll view from slot 0 is kept in this class, not in the base class.
     */
    @NonNull
    private final NestedScrollView scrollView;

    static {
        // 88 must equal the slot count given to mapBindings and cover the highest slot used, 87.
        sIncludes = new ViewDataBinding.IncludedLayouts(88);
        // premium_reasons is included inside slot 1 and bound into slot 2; the three arrays are
        // parallel, one entry per include.
        sIncludes.setIncludes(1, new String[]{"premium_reasons"}, new int[]{2}, new int[]{R.layout.premium_reasons});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 87 are views found by id, and each number is the index the private
        // constructor reads; for example R.id.button_00c9 is slot 72 and is cast to Button.
        sViewsWithIds.put(R.id.image_019c, 3);
        sViewsWithIds.put(R.id.right_image, 4);
        sViewsWithIds.put(R.id.text_04ea, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.text_0481, 7);
        sViewsWithIds.put(R.id.layout_00ce, 8);
        sViewsWithIds.put(R.id.text_0496, 9);
        sViewsWithIds.put(R.id.text_04d1, 10);
        sViewsWithIds.put(R.id.text_04a9, 11);
        sViewsWithIds.put(R.id.text_04e5, 12);
        sViewsWithIds.put(R.id.text_04b6, 13);
        sViewsWithIds.put(R.id.line_01c8, 14);
        sViewsWithIds.put(R.id.layout_00cc, 15);
        sViewsWithIds.put(R.id.text_0495, 16);
        sViewsWithIds.put(R.id.text_04d0, 17);
        sViewsWithIds.put(R.id.text_04a7, 18);
        sViewsWithIds.put(R.id.text_04e4, 19);
        sViewsWithIds.put(R.id.text_04b4, 20);
        sViewsWithIds.put(R.id.line_01ca, 21);
        sViewsWithIds.put(R.id.text_0487, 22);
        sViewsWithIds.put(R.id.layout_00d4, 23);
        sViewsWithIds.put(R.id.text_04ac, 24);
        sViewsWithIds.put(R.id.text_04bc, 25);
        sViewsWithIds.put(R.id.text_04e7, 26);
        sViewsWithIds.put(R.id.text_04ba, 27);
        sViewsWithIds.put(R.id.line_01c9, 28);
        sViewsWithIds.put(R.id.text_048b, 29);
        sViewsWithIds.put(R.id.layout_00d2, 30);
        sViewsWithIds.put(R.id.text_04aa, 31);
        sViewsWithIds.put(R.id.text_04b9, 32);
        sViewsWithIds.put(R.id.text_04e6, 33);
        sViewsWithIds.put(R.id.text_04b7, 34);
        sViewsWithIds.put(R.id.line_01c6, 35);
        sViewsWithIds.put(R.id.text_0489, 36);
        sViewsWithIds.put(R.id.layout_00d6, 37);
        sViewsWithIds.put(R.id.text_04af, 38);
        sViewsWithIds.put(R.id.text_04bf, 39);
        sViewsWithIds.put(R.id.text_04e8, 40);
        sViewsWithIds.put(R.id.text_04be, 41);
        sViewsWithIds.put(com.renrario.pro.R.id.line3, 42);
        sViewsWithIds.put(R.id.text_048d, 43);
        sViewsWithIds.put(R.id.layout_00cf, 44);
        sViewsWithIds.put(R.id.radio_02d1, 45);
        sViewsWithIds.put(R.id.text_04ae, 46);
        sViewsWithIds.put(R.id.text_04bd, 47);
        sViewsWithIds.put(R.id.layout_00cd, 48);
        sViewsWithIds.put(R.id.image_01a0, 49);
        sViewsWithIds.put(R.id.text_0488, 50);
        sViewsWithIds.put(R.id.radio_02d2, 51);
        sViewsWithIds.put(R.id.text_04a8, 52);
        sViewsWithIds.put(R.id.text_04b5, 53);
        sViewsWithIds.put(R.id.layout_00d5, 54);
        sViewsWithIds.put(R.id.image_01a2, 55);
        sViewsWithIds.put(R.id.radio_02d0, 56);
        sViewsWithIds.put(R.id.text_04bb, 57);
        sViewsWithIds.put(R.id.text_048c, 58);
        sViewsWithIds.put(R.id.text_04ad, 59);
        sViewsWithIds.put(R.id.layout_00d3, 60);
        sViewsWithIds.put(R.id.image_01a1, 61);
        sViewsWithIds.put(R.id.radio_02d3, 62);
        sViewsWithIds.put(R.id.text_04b8, 63);
        sViewsWithIds.put(R.id.text_048a, 64);
        sViewsWithIds.put(R.id.text_04ab, 65);
        sViewsWithIds.put(R.id.layout_00d7, 66);
        sViewsWithIds.put(R.id.image_01a3, 67);
        sViewsWithIds.put(R.id.radio_02d4, 68);
        sViewsWithIds.put(R.id.text_04c0, 69);
        sViewsWithIds.put(R.id.text_04b0, 70);
        sViewsWithIds.put(R.id.text_048e, 71);
        sViewsWithIds.put(R.id.button_00c9, 72);
        sViewsWithIds.put(R.id.line_01cb, 73);
        sViewsWithIds.put(R.id.text_04a6, 74);
        sViewsWithIds.put(R.id.line_01cc, 75);
        sViewsWithIds.put(R.id.group_02b3, 76);
        sViewsWithIds.put(R.id.tv_trial_tip, 77);
        sViewsWithIds.put(R.id.btn_second, 78);
        sViewsWithIds.put(R.id.tv_why_premium, 79);
        sViewsWithIds.put(R.id.tv_tos, 80);
        sViewsWithIds.put(R.id.close_text, 81);
        sViewsWithIds.put(R.id.tv_restore_purchase, 82);
        sViewsWithIds.put(R.id.guideline_00e9, 83);
        sViewsWithIds.put(R.id.guideline_02e3, 84);
        sViewsWithIds.put(R.id.layout_details, 85);
        sViewsWithIds.put(R.id.guideline_01bf, 86);
        sViewsWithIds.put(R.id.guideline_02e1, 87);
    }

    public PremiumFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns the 88-slot array: slot 1 is the ConstraintLayout holding the
        // include, slot 2 the PremiumReasonsBinding, and slots 3 to 87 the views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 88,
                PremiumFragmentBinding.sIncludes, PremiumFragmentBinding.sViewsWithIds));
    }

    private PremiumFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for premiumReasons, matching onFieldChange.
        // Arguments follow the base class's parameter order, not slot order, so each cast must
        // match both its slot's view type and its position. For example, slot 81 (R.id.close_text)
        // goes first as a plain View, and slot 72 (R.id.button_00c9) second as a Button.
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

        // rootLayout is set by the base constructor, so its mapping tag can only be cleared after
        // super returns.
        this.rootLayout.setTag(null);

        // premiumReasons is registered as a contained binding after super has assigned it.
        this.setContainedBinding(this.premiumReasons);

        // The NestedScrollView from slot 0 has its mapping tag cleared before setRootTag attaches
        // this binding to the root. invalidateAll comes last to queue the first rebind.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are reset under the lock, and premiumReasons then executes outside it, so this
        // binding's lock is not held while the child runs. No view is written directly here.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.premiumReasons);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits decide first; with them clear, pending work in premiumReasons still
            // makes this binding pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.premiumReasons.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 2 replaces any earlier bits, so 1 becomes 2. premiumReasons is invalidated
            // before requestRebind so the scheduled rebind finds it pending as well.
            this.mDirtyFlags = 2L;
        }

        this.premiumReasons.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the only observed field; any other id falls through to false and causes
        // no rebind.
        switch (localFieldId) {
            case 0:
                return onPremiumReasonsChanged((PremiumReasonsBinding) object, fieldId);
        }

        return false;
    }

    private boolean onPremiumReasonsChanged(final PremiumReasonsBinding object, final int fieldId) {
        // Only BR._all marks bit value 1; for example, flags of 2 left by invalidateAll become 2
        // OR 1 = 3. Other field ids return false.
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
        // The base class takes the owner first, then premiumReasons receives the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.premiumReasons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is accepted with true; the value is not stored.
        return true;
    }
}
