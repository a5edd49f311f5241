/*
 * Runs MainActivity under Robolectric and checks the pager and web view it sets up. Each test
 * starts a fresh activity with setupActivity. The first test covers the guide pages and how the
 * stored first-launch flag changes the page count. The second covers the online web view with its
 * error and link handling, and the third the offline path chosen from the shadowed connectivity
 * state.
 */
package com.quavibex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String OFFLINE_PAGE = "file:///android_asset/index.html";

	@Test
	public void guideOnFirstLaunchOnlyAndSkipTurnsToWebPage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mViewPager, content.getChildAt(0));
		assertEquals(4, activity.mViewPager.getAdapter().getCount());
		View guide = activity.mViewPager.getChildAt(0);
		assertEquals(R.drawable.load1, shadowOf(guide.getBackground()).getCreatedFromResId());
		// Clicking the skip button must set cancelThread and jump to index 3, the last of the four
		// guide pages.
		guide.findViewById(R.id.tiaoguo).performClick();
		assertTrue(activity.cancelThread);
		assertEquals(3, activity.mViewPager.getCurrentItem());

		// The second launch in the same test reads the flag the first launch stored, so the
		// adapter drops to a single page.
		MainActivity later = Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, later.mViewPager.getAdapter().getCount());
	}

	@Test
	public void onlineLoadsProductListAndFallsBackOnError() {
		WebView webView = Robolectric.setupActivity(MainActivity.class).webView;
		// Default shadow connectivity counts as online, so the product list page under baseUrl is
		// loaded.
		assertEquals(MainActivity.baseUrl + "product/list/3", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(webView).getJavascriptInterface("JSObject") instanceof MainActivity.JSObject);

		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "Host not found", "x");
		assertEquals(OFFLINE_PAGE, shadowOf(webView).getLastLoadedUrl());
		// The toast text is the prefix joined directly to the error code and description, here -2
		// and Host not found, with no separator.
		assertEquals("Oh no! -2Host not found", ShadowToast.getTextOfLatestToast());
		// Returning true means the web view does not load the link itself; the URL must instead
		// arrive as the data of a newly started activity.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://a.b/"));
		assertEquals("http://a.b/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineLoadsBundledPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(OFFLINE_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
		// Opening the asset checks that the offline page is really bundled, since open throws if
		// it is missing.
		app.getAssets().open("index.html").close();

		ViewPagerAdapter adapter = (ViewPagerAdapter) activity.mViewPager.getAdapter();
		assertFalse(adapter.isNetworkConnected(app));
		// A null context and a network that is present but disconnected must both count as
		// offline.
		assertFalse(adapter.isNetworkConnected(null));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		assertFalse(adapter.isNetworkConnected(app));
	}
}
