/*
 * Shows the scan-to-pay web page in a WebView. The URL and order id come from the starting
 * intent's extras, the visit is recorded with StatisticsManager, and the page loads with
 * JavaScript enabled. Followed links stay inside the same WebView, and load progress drives the
 * progress bar.
 */
package com.meldalio.artificer.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.meldalio.artificer.R;
import com.meldalio.artificer.util.StatisticsManager;

public class QrWebviewActivity extends BaseActivity {

	private Button backButton;
	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_webview);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.webview_qr_back);
		webView = (WebView) findViewById(R.id.webview_qr_main);
		progressBar = (ProgressBar) findViewById(R.id.webview_qr_progress);

		backButton.setOnClickListener(new QrWebviewCloseListener(this));

		String url = getIntent().getStringExtra("url");
		
		// getStringExtra returns null when the extra is absent, and that null is passed on to the
		// statistics record as it is.
		String id = getIntent().getStringExtra("orderId");
		StatisticsManager.getInstance(this).recordClick("40016", "扫码支付页", id, "--", "成功");
		com.lidroid.xutils.util.LogUtils.d(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new QrChromeClient());
		webView.setWebViewClient(new QrPageClient());
		webView.loadUrl(url);
		
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		webView.setSaveEnabled(true);
	}

	class QrPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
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

	class QrChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and is written to the bar unchanged.
			progressBar.setProgress(newProgress);
		}

	}

}
