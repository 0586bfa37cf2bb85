/*
 * Requests Android runtime permissions through the current Unity activity and checks whether one
 * is granted; below API 23 requests do nothing and checks report granted.
 */
package com.Valsavan.AirlinesPainterOverride;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class PermissionManager {
    @SuppressLint("NewApi")
	public static void requestPermission(String permission) {
        // Runtime permission requests exist only from API 23 onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // Already granted permissions are skipped, so no result callback arrives for them.
        if (!hasPermission(permission)) {
            UnityPlayer.currentActivity.requestPermissions(new String[]{permission}, 0);
        }
    }
	
	@SuppressLint("NewApi")
	public static void requestPermissions(String CompletePermissions){
			 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
			 
			 // Trailing empty parts are dropped, so input such as ";" yields no names and the
			 // guard below skips the request.
			 String[] SplitedPermission = CompletePermissions.split(";");
			 
			 if(SplitedPermission.length > 0) UnityPlayer.currentActivity.requestPermissions(SplitedPermission, 1);
	}

    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        return UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
