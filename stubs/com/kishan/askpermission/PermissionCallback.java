// Stand-in for com.kishan.askpermission: the permission request callback (no registry here serves it).
package com.kishan.askpermission;

public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode);
}
