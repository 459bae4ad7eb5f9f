/*
 * Binds the sign-in screen layout to Java: it holds one reference per view in that layout plus the
 * sign-in view model. The static inflate and bind methods build instances, passing the layout
 * resource to ViewDataBinding and relying on it to return a concrete subclass. Callers then reach
 * the views through the public fields. The view model moves through setViewModel, which a subclass
 * implements, and getViewModel.
 */
package com.alsavo.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.alsavo.auth.R;
import com.alsavo.auth.base.NoChangeBackgroundTextInputLayout;
import com.alsavo.auth.logic.authorization.viewmodel.ModuleSignInViewModel;

/**
 * The fields are final and set only by the constructor, so a view missing from the layout reaches
 * here as whatever the subclass passes for it.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
    @NonNull
    public final CircularProgressButton btnSignIn;
    @NonNull
    public final RelativeLayout containerBtn;
    @NonNull
    public final EditText etLogin;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView googleLoginButton;
    @NonNull
    public final Guideline line;
    @NonNull
    public final Guideline line2;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textOr;
    @NonNull
    public final NoChangeBackgroundTextInputLayout tilLogin;
    @NonNull
    public final NoChangeBackgroundTextInputLayout tilPassword;
    @NonNull
    public final TextView tvRecoveryPassword;
    @NonNull
    public final TextView tvRegistration;
    @NonNull
    public final TextView tvTitle;
    /**
     * Annotated as a bindable property and left protected so the subclass's setViewModel can write
     * it. It stays null until setViewModel is called.
     */
    @Bindable
    protected ModuleSignInViewModel mViewModel;

    /**
     * The subclass decides which view lands in each parameter. The local field count goes to the
     * superclass, which uses it to size its tracking of observed fields.
     */
    protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircularProgressButton btnSignIn, RelativeLayout containerBtn, EditText etLogin,
        EditText etPassword, TextView googleLoginButton, Guideline line, Guideline line2,
        ConstraintLayout rootLayout, TextView textOr, NoChangeBackgroundTextInputLayout tilLogin,
        NoChangeBackgroundTextInputLayout tilPassword, TextView tvRecoveryPassword,
        TextView tvRegistration, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignIn = btnSignIn;
        this.containerBtn = containerBtn;
        this.etLogin = etLogin;
        this.etPassword = etPassword;
        this.googleLoginButton = googleLoginButton;
        this.line = line;
        this.line2 = line2;
        this.rootLayout = rootLayout;
        this.textOr = textOr;
        this.tilLogin = tilLogin;
        this.tilPassword = tilPassword;
        this.tvRecoveryPassword = tvRecoveryPassword;
        this.tvRegistration = tvRegistration;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract so that the subclass decides what a change of view model does to the views, beyond
     * storing it.
     */
    public abstract void setViewModel(@Nullable ModuleSignInViewModel viewModel);

    @Nullable
    public ModuleSignInViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before the first call.
        return mViewModel;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was registered
        // with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view's layout parameters from the XML are not
        // resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
    }

    public static ActivitySignInBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the superclass maps this layout resource to an ActivitySignInBinding
        // subclass.
        return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
    }
}
