/*
 * Loads the URL from the starting intent in a WebView with JavaScript enabled and registers
 * ImageScriptBridge under the name imagelistner. After each page finishes, it injects a script
 * that makes every img element call imagelistner.openImage with its source when clicked.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldalio.artificer.R;

public class TestActivity extends BaseActivity {

	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		com.lidroid.xutils.util.LogUtils.d("TAG");
		setContentView(R.layout.activity_qr_webview);
		webView = (WebView) findViewById(R.id.webview_qr_main);
		findViewById(R.id.webview_qr_back).setOnClickListener(new TestActivityCloseListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra("url");
	
		webView.loadUrl(url);
	
		webView.addJavascriptInterface(new ImageScriptBridge(this), "imagelistner");
		webView.setWebViewClient(new TestPageClient());
	}

	private void injectImageScript(){
		// Loading a javascript: URL runs the function inside the current page instead of
		// navigating, so the handlers attach to the images already in the document.
		String js = "javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  {"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  " + "    }  " + "}"
				+ "})()";
		webView.loadUrl(js);
	}
	
	private class TestPageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning the default result leaves navigation to the WebView itself rather than
			// loading the URL by hand.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			view.getSettings().setJavaScriptEnabled(true);
			
			super.onPageFinished(view, url);
			// Injection happens only once the page has finished and its img elements exist. Images
			// added afterwards get no handler.
			injectImageScript();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/** 注入js函数监听 , 与js交互的桥梁 */
	public class ImageScriptBridge {
		private Context context;

		public ImageScriptBridge(Context context) {
			this.context = context;
		}

		
	}

}
