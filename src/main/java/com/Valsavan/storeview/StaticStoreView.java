/*
 * Opens a URI string, passed in from Unity, in whatever activity handles ACTION_VIEW.
 */
package com.Valsavan.storeview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class StaticStoreView {
 
	public static void OpenView(String rawURI){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Logs the raw URI under the Unity tag before parsing.
		Log.i("Unity", rawURI);
		intent.setData(Uri.parse(rawURI));
		UnityPlayer.currentActivity.startActivity(intent);
	}
}
