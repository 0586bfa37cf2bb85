/*
 * Passes deep-link URIs, package-presence checks and permission results to named Unity objects
 * through UnitySendMessage. Both package checks read the static context that onCreate stores, so
 * onCreate must run first. The launch URI is read on demand, while intents arriving later are
 * pushed as a Resumed message.
 */
package com.Valsavan.AirlinesPainterOverride;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityActivityOverride extends UnityPlayerActivity{
    /**
     * Last URI delivered through onNewIntent, or empty when that intent had no data.
     */
    private String resumedUri;
	/**
	 * Null until onCreate runs.
	 */
	private static Context context;
	/**
	 * Returns an empty string rather than null when the intent has no data URI.
	 */
	public static String getLaunchedURL(){
		Uri launchUri = UnityPlayer.currentActivity.getIntent().getData();
		return (launchUri == null ? "" : launchUri.toString());
	}
	
	public static boolean isPackageInstalled(String packagename) { 
		try {
			// A failed lookup throws NameNotFoundException, which is read as not installed.
			context.getPackageManager().getPackageInfo(packagename, 0);
			return true;
		} catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Replies by message instead of a return value, and echoes rawuri only when the package is
	 * found.
	 */
	public static void isPackageInstalled(String packagename, String rawuri){
		 try
		 {
			 context.getPackageManager().getPackageInfo(packagename, 0);
			 UnityPlayer.UnitySendMessage("DeepLinkingManager", "ExternalPackageInstalled", rawuri);
		 }catch(PackageManager.NameNotFoundException e)
		 {
			UnityPlayer.UnitySendMessage("DeepLinkingManager", "ExternalPackageNotInstalled", "");
		 }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Stored statically so the static package checks can reach a Context.
		context = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first launch intent does not pass through here; getLaunchedURL reads that one.
        handleIntent(intent);
    }
	
	private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            resumedUri = "";
        } else {
            resumedUri = data.toString();
        }
        UnityPlayer.UnitySendMessage("DeepLinkingManager", "Resumed", resumedUri);
    }
	
	// Request code 0 comes from a single permission request, 1 from a batch request.
	@Override
	public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
		 if (reqCode == 0)
		 {
			 // Only the first result is checked, because requestPermission sends a single
			 // permission; an empty result array counts as denied.
			 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				 UnityPlayer.UnitySendMessage("UniAndroidPermission", "OnPermit", "");
			 } else {
				 UnityPlayer.UnitySendMessage("UniAndroidPermission", "NotPermit", "");
			 }
		 } else if (reqCode == 1)
		 {
			 if(permissions.length > 0)
			 {
				 // Sends one message per permission, naming it, so each member of the batch is
				 // reported separately.
				 for(int loop = 0; loop < permissions.length; loop++)
				 {
					 if(grantResults[loop] == PackageManager.PERMISSION_GRANTED)
					 {
						 UnityPlayer.UnitySendMessage("UniAndroidPermission", "OnPermitExact", permissions[loop]);
					 } 
					 else
					 {
						 UnityPlayer.UnitySendMessage("UniAndroidPermission", "OnNotPermitExact", permissions[loop]);
					 }
				 }
			 }
		 }
	}
}
