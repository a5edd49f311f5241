/*
 * Builds the pages of MainActivity's ViewPager. When the activity's isFirstIn flag is set, three
 * intro pages come first, sharing one layout but with different backgrounds; a page hosting the
 * activity's WebView always follows, and the constructor sets it up and loads it. Each intro
 * page's tiaoguo button calls onClick, which sets the activity's cancelThread flag and jumps the
 * pager to index 3. instantiateItem and destroyItem add and remove prebuilt views by position, and
 * each view serves as its own page key.
 */
package com.quavibex.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
	MainActivity context;
	/**
	 * Holds every page in display order, and pager positions index straight into this list.
	 */
	private ArrayList<RelativeLayout> mPageViews;
	public ViewPagerAdapter(MainActivity context) {
		this.context = context;
		
		mPageViews = new ArrayList<RelativeLayout>();

		// With the intro there are four pages and the web page sits at index 3; without it, the
		// web page is alone at index 0.
		if (context.isFirstIn) {
			RelativeLayout lay1 = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.pager1, null);
			Button btn1 = lay1.findViewById(R.id.tiaoguo);
			btn1.setOnClickListener(this);
			lay1.setBackgroundResource(R.drawable.load1);
			
			mPageViews.add(lay1);
			RelativeLayout lay2 = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.pager1, null);
			lay2.setBackgroundResource(R.drawable.load2);
			lay2.findViewById(R.id.tiaoguo).setOnClickListener(this);
		
			mPageViews.add(lay2);
			RelativeLayout lay3 = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.pager1, null);
			lay3.setBackgroundResource(R.drawable.load3);
			lay3.findViewById(R.id.tiaoguo).setOnClickListener(this);
			
			mPageViews.add(lay3);
		}
		
		// If inflating or configuring the web page throws, the error is only printed and that page
		// is left out, so getCount can return 3 or 0.
		try {
			RelativeLayout lay1 = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.pager, null);

			// Assigns the activity's shared webView field, so the activity works with the same
			// instance this page shows.
			context.webView = lay1.findViewById(R.id.webViewMain);
			context.webView.getSettings().setLoadWithOverviewMode(true);
			context.webView.getSettings().setUseWideViewPort(true);
			context.webView.getSettings().setJavaScriptEnabled(true);
			context.webView.getSettings().setBuiltInZoomControls(true);
			// 添加js监听 这样html就能调用客户端
			context.webView.addJavascriptInterface(context.new JSObject(), "JSObject");
			/* 设置缓存 */
			context.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
			// 开启 DOM storage API 功能
			context.webView.getSettings().setDomStorageEnabled(true);
			// 开启 database storage API 功能
			context.webView.getSettings().setDatabaseEnabled(true);
			// One directory under the app's files folder serves as both the database path and the
			// application cache path.
			String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/webcache";
			context.webView.getSettings().setDatabasePath(cacheDirPath);
			context.webView.getSettings().setAppCachePath(cacheDirPath); // 设置
			// Application Caches缓存目录
			// 开启 Application Caches 功能
			context.webView.getSettings().setAppCacheEnabled(true);

			// When a network is available, the remote product list loads; otherwise the bundled
			// asset page is shown.
			if (isNetworkConnected(context)) {
				context.webView.loadUrl(MainActivity.baseUrl + "product/list/3");
			} else {
				context.webView.loadUrl("file:///android_asset/index.html");
			}
			context.webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Any load error falls back to the bundled page and shows the error code and
					// description in a toast.
					context.webView.loadUrl("file:///android_asset/index.html");
					Toast.makeText(context, "Oh no! " + errorCode + description, Toast.LENGTH_SHORT).show();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false keeps links under baseUrl inside the WebView; any other URL
					// goes to an external ACTION_VIEW activity and is marked as handled.
					if (url.startsWith(MainActivity.baseUrl)) {
						return false;
					}
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
			});

			context.webView.setWebChromeClient(new WebChromeClient() {
			});
			mPageViews.add(lay1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Index 3 is the web page only when the intro pages exist, and that is the only case in
		// which this listener is attached.
		context.cancelThread=true;
		context.mViewPager.setCurrentItem(3);
	}

	@Override
	public int getCount() {
		return mPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identity matches
		// them.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public void destroyItem(View container, int position, Object object) {
		ViewPager vp = (ViewPager) container;
		View view = mPageViews.get(position);
		vp.removeView(view);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The prebuilt view is reused, not inflated again, so its state survives being removed and
		// added back.
		View view = mPageViews.get(position);
		ViewPager vp = (ViewPager) container;
		vp.addView(view);
		return view;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * Returns true only when a non-null context has an active network whose isAvailable reports
	 * true; otherwise it returns false.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
