/*
 * Exercises the plug-in's activity, permission helper and store-view opener under Robolectric,
 * launching UnityActivityOverride from a deep link and checking what reaches the game. Calls to
 * UnityPlayer.UnitySendMessage are logged under tag "UnityPlayer" as "object.method(message)".
 * sent() joins those entries so that each test compares the whole message sequence in order. The
 * static PermissionManager and StaticStoreView calls take no activity, so every test relies on the
 * activity field having been set up first.
 */
package com.Valsavan.AirlinesPainterOverride;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.Valsavan.storeview.StaticStoreView;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gamelink://start"));
	/**
	 * setup() drives the activity through create, start and resume, and each test gets a new one.
	 * The exact-string checks on sent() expect the log to hold only the current test's messages.
	 */
	final UnityActivityOverride activity = Robolectric.buildActivity(UnityActivityOverride.class, link).setup().get();

	/**
	 * Two logged messages such as "A.B(x)" and "A.C()" come back as "A.B(x) A.C()".
	 */
	static String sent() {
		return ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg).collect(Collectors.joining(" "));
	}

	@Test
	public void launchFromLink() {
		// Confirms that the manifest's filter routes a VIEW intent for the gamelink scheme to this
		// activity.
		assertEquals(UnityActivityOverride.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		assertEquals("gamelink://start", UnityActivityOverride.getLaunchedURL());
		Robolectric.buildActivity(UnityActivityOverride.class).setup();
		assertEquals("", UnityActivityOverride.getLaunchedURL());
	}

	@Test
	public void returnWithLink() {
		activity.onNewIntent(new Intent(null, Uri.parse("gamelink://again")));
		// An intent without data still reports Resumed, but with an empty argument.
		activity.onNewIntent(new Intent());
		assertEquals("DeepLinkingManager.Resumed(gamelink://again) DeepLinkingManager.Resumed()", sent());
		// Returning through onNewIntent leaves the URL recorded at launch unchanged.
		assertEquals("gamelink://start", UnityActivityOverride.getLaunchedURL());
	}

	@Test
	public void isPackageInstalled() {
		assertTrue(UnityActivityOverride.isPackageInstalled(activity.getPackageName()));
		assertFalse(UnityActivityOverride.isPackageInstalled("x.missing"));
		// The two-argument form answers through messages: ExternalPackageInstalled carries the
		// URL, while the not-installed case carries an empty argument.
		UnityActivityOverride.isPackageInstalled(activity.getPackageName(), "x://a");
		UnityActivityOverride.isPackageInstalled("x.missing", "x://b");
		assertEquals("DeepLinkingManager.ExternalPackageInstalled(x://a) DeepLinkingManager.ExternalPackageNotInstalled()", sent());
	}

	@Test
	public void hasPermission() {
		assertFalse(PermissionManager.hasPermission("a"));
		shadowOf(activity.getApplication()).grantPermissions("a");
		assertTrue(PermissionManager.hasPermission("a"));
	}

	@Test
	public void requestPermission() {
		PermissionManager.requestPermission("a");
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{"a"}, request.requestedPermissions);
		// Single-permission requests use code 0, and multi-permission requests use code 1 (checked
		// at 78).
		assertEquals(0, request.requestCode);
		// 0 is PERMISSION_GRANTED; result arrays that are empty count as not permitted.
		activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{0});
		activity.onRequestPermissionsResult(0, new String[0], new int[0]);
		assertEquals("UniAndroidPermission.OnPermit() UniAndroidPermission.NotPermit()", sent());
		shadowOf(activity.getApplication()).grantPermissions("a");
		PermissionManager.requestPermission("a");
		// Once the permission is granted, no new request is issued, so the last recorded request
		// is still the same object.
		assertSame(request, shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void requestPermissions() {
		// Entries are split on ";"; the trailing separator adds no empty entry, leaving two names.
		PermissionManager.requestPermissions("a;b;");
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{"a", "b"}, request.requestedPermissions);
		assertEquals(1, request.requestCode);
		activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, -1});
		assertEquals("UniAndroidPermission.OnPermitExact(a) UniAndroidPermission.OnNotPermitExact(b)", sent());
	}

	@Test
	public void openView() {
		String page = "market://details?id=x";
		StaticStoreView.OpenView(page);
		// OpenView also logs the page under tag "Unity". filterEquals compares action and data but
		// ignores extras and flags.
		assertEquals(page, ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(page)).filterEquals(shadowOf(activity).getNextStartedActivity()));
	}
}
