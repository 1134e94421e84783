/*
 * General in-app browser. It builds the URL from the intent extras, adding the login token and an
 * optional order id, and sets the heading from an extra or from the page title. The page loads
 * with JavaScript enabled and an empty JsBridge exposed as "android". Followed links stay in the
 * WebView, and Back walks the page history before closing the activity.
 */
package com.meldalio.artificer.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldalio.artificer.R;
import com.meldalio.artificer.util.LoginStatus2;

import java.io.Serializable;

public class WebViewActivity extends BaseActivity {

	private Button backButton;
	private WebView webView;
	private ProgressBar progressBar;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.webview_back);
		webView = (WebView) findViewById(R.id.webview_main);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		backButton.setOnClickListener(new WebViewCloseListener(this));
		titleView = (TextView) findViewById(R.id.webview_title);
		String url = getIntent().getStringExtra("url");
		// The token is added only when the URL has no query yet. A URL that already has one is
		// kept exactly as given.
		if(!url.contains("?")){
			url += "?token="+LoginStatus2.getToken(this);
		}
		String id = getIntent().getStringExtra("id");
		// After the token step the URL always has a query, so the id is joined with "&". For
		// example, page?token=t becomes page?token=t&orderID=5.
		if (!TextUtils.isEmpty(id))
			url += "&orderID=" + id;
		// the login token is masked before the url is logged
		String loggedUrl = url.replaceAll("token=[^&]*", "token=***");
		com.lidroid.xutils.util.LogUtils.d("白点："+loggedUrl);
		// Only title 1 sets a fixed heading. The default of -1 and any other value leave the
		// heading to the page title; any page title received later overwrites the fixed heading as
		// well.
		int title = getIntent().getIntExtra("title", -1);
		switch (title) {
		case 1:// 技师之家
			titleView.setText("技师之家");
			break;

		default:
			break;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new TitleChromeClient());
		webView.setWebViewClient(new PageClient());
		webView.addJavascriptInterface(new JsBridge(), "android");
		webView.loadUrl(url);
		com.lidroid.xutils.util.LogUtils.d("webview url="+loggedUrl);
	}

	public class JsBridge implements Serializable{

	}

	class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	class TitleChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleView.setText(title);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the WebView history and finishes the activity only when there
		// is no earlier page.
		if (webView.canGoBack())
			webView.goBack();
		else {
			finish();
		}
	}
}
