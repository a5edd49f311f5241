/*
 * Reads and clears a stored first-launch flag, then makes a ViewPager with a ViewPagerAdapter
 * built on this activity its whole content view.
 */
package com.quavibex.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

public class MainActivity extends Activity {
	// 产品网站的根地址
	static String baseUrl = "http://localhost:8080/";
	boolean isFirstIn;
	boolean cancelThread;
	WebView webView;
	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 只在第一次启动时显示引导页
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		// False is written before the pager is built, so only the very first run ever reads true;
		// isFirstIn keeps the value read before the write.
		preferences.edit().putBoolean("isFirstIn", false).commit();

		mViewPager = new ViewPager(this);
		mViewPager.setAdapter(new ViewPagerAdapter(this));
		setContentView(mViewPager);
	}

	// 提供给页面 js 调用的对象 (window.JSObject)
	public class JSObject {
	}
}
