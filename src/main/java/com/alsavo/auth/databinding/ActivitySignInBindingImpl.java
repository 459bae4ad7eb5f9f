/*
 * Finishes the sign-in binding by finding each identified view in the inflated tree and handing
 * them to the abstract parent in a fixed order. A static table assigns each view id a slot in the
 * array that mapBindings fills. The constructor reads the views out of those slots, tags the root
 * and schedules a first pass. A dirty-flag word, guarded by the instance lock, tracks pending
 * work. There are no expressions to apply, so executeBindings only clears it.
 */
package com.alsavo.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.alsavo.auth.BR;
import com.alsavo.auth.R;
import com.alsavo.auth.base.NoChangeBackgroundTextInputLayout;
import com.alsavo.auth.logic.authorization.viewmodel.ModuleSignInViewModel;

public class ActivitySignInBindingImpl extends ActivitySignInBinding  {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root NestedScrollView, which has no entry here. Ids fill slots 1
        // to 14, so a new id needs a new slot and a matching array size in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.line2, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.til_login, 5);
        sViewsWithIds.put(R.id.et_login, 6);
        sViewsWithIds.put(R.id.til_password, 7);
        sViewsWithIds.put(R.id.et_password, 8);
        sViewsWithIds.put(R.id.tv_registration, 9);
        sViewsWithIds.put(R.id.tv_recovery_password, 10);
        sViewsWithIds.put(R.id.container_btn, 11);
        sViewsWithIds.put(R.id.btn_sign_in, 12);
        sViewsWithIds.put(R.id.text_or, 13);
        sViewsWithIds.put(R.id.google_login_button, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is slot 0 plus the 14 id slots in the table, so mapBindings returns a 15-entry
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are watched, which matches
        // onFieldChange returning false. Each index must match the table, for example bindings[12]
        // is btn_sign_in.
        super(bindingComponent, root, 0
            , (br.com.simplepass.loading_button_lib.customViews.CircularProgressButton) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (com.alsavo.auth.base.NoChangeBackgroundTextInputLayout) bindings[5]
            , (com.alsavo.auth.base.NoChangeBackgroundTextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root view's tag now that it has been found.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending, and executeBindings resets it to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding. The lock keeps this read consistent with
            // writes from invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted here. Any other id leaves state unchanged and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.alsavo.auth.logic.authorization.viewmodel.ModuleSignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alsavo.auth.logic.authorization.viewmodel.ModuleSignInViewModel ViewModel) {
        // Only stores the reference. It sets no dirty flag and requests no rebind, so no view is
        // updated from the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, since the layout has no bound expressions to
            // apply.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
