/*
 * Reports whether every named permission is granted, returning false at the first one that is not.
 */
package com.MelroVel;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Util
{
    public static boolean checkPermission(Context context, String ...permissions) {
        // A null context, a null array or an empty list all give true.
        if (context == null || permissions == null) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
