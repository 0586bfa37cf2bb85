/*
 * Drives the plug-in through the calls a game would make: launch from a link, return with another
 * link, check packages, request two permissions and receive their results, then open a store page.
 * It prints what the game would see instead of asserting anything.
 */
package com.Valsavan.AirlinesPainterOverride;

import android.content.Intent;
import android.net.Uri;
import com.Valsavan.storeview.StaticStoreView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

// Plays the Unity player's part and prints what the game would receive.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		// Echoes every log line to stdout, including the UnitySendMessage calls, so the messages
		// appear alongside the printed values.
		ShadowLog.stream = System.out;
		UnityActivityOverride game = Robolectric.buildActivity(UnityActivityOverride.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("gamelink://level/1"))).setup().get();
		System.out.println(UnityActivityOverride.getLaunchedURL());
		game.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gamelink://level/2")));
		System.out.println(UnityActivityOverride.isPackageInstalled("com.example"));
		UnityActivityOverride.isPackageInstalled("com.example", "example://");
		String[] asked = {"android.permission.CAMERA", "android.permission.SEND_SMS"};
		PermissionManager.requestPermissions(String.join(";", asked));
		// Code 1 matches the code used for multi-permission requests: CAMERA is granted (0) and
		// SEND_SMS is denied (-1).
		game.onRequestPermissionsResult(1, asked, new int[]{0, -1});
		StaticStoreView.OpenView("market://details?id=com.example");
		// getNextStartedActivity removes and returns the intent that OpenView started; it is null
		// if nothing was started, in which case the next line throws.
		Intent started = Shadows.shadowOf(game).getNextStartedActivity();
		System.out.println(started.getAction() + " " + started.getData());
	}
}
