/*
 * Checks the INTERNET permission at runtime on API 23 and later, and requests it when needed.
 * Older versions grant permissions at install, so both methods report true there.
 */
package com.fenrevio.touchreader.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class UtilCheckPermissions {

    private static final int REQUEST_CODE = 0;

    /**
     * Below API 23 this returns true. Otherwise it returns true only when the permission is
     * already held. When it makes a request it returns false, and the answer arrives later through
     * the activity's permission callback with request code 0.
     */
    public boolean checkPermissions(Activity context) {
        boolean temPermissoes = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                String[] permissoes = new String[]{
                        Manifest.permission.INTERNET
                };
                ActivityCompat.requestPermissions(context, permissoes, REQUEST_CODE);
            } else {
                temPermissoes = true;
            }
        } else {
            temPermissoes = true;
        }
        return temPermissoes;

    }

    /**
     * Same test as checkPermissions, without requesting anything.
     */
    public boolean hasPermissions(Activity context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
