// Stand-in for com.kishan.askpermission: asks for runtime permissions through a headless
// fragment (no registry here serves it).
package com.kishan.askpermission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class AskPermission {
    private AskPermission() {
    }

    /**
     * Takes no error callback, so no rationale or settings prompt is offered; the library's
     * builder accepts one for those cases.
     */
    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private PermissionCallback callback;

        public Builder(@NonNull FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(@NonNull String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(@NonNull PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void request(int requestCode) {
            boolean allGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                if (callback != null) {
                    callback.onPermissionsGranted(requestCode);
                }
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.onPermissionsGranted(requestCode);
            } else {
                callback.onPermissionsDenied(requestCode);
            }
        }
    }
}
