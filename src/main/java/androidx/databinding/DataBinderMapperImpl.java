/*
 * Resolves a layout id to the binding generated for it; only the sign-in activity layout is
 * recognised, and any other id yields null.
 */
package androidx.databinding;

import android.view.View;

import com.alsavo.auth.R;
import com.alsavo.auth.databinding.ActivitySignInBindingImpl;

/**
 * Maps each data-bound layout id to its generated binding.
 */
public class DataBinderMapperImpl {
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_sign_in) {
            return new ActivitySignInBindingImpl(component, view);
        }
        return null;
    }
}
