/*
 * Hosts a full-screen WebView page on top of BaseView. The constructor fills this view with a
 * vertical content layout that holds a hidden loading indicator. Subclasses create mWebView and
 * pass it to initWebView, which applies the settings and installs BaseWebViewClient and a chrome
 * client. BaseWebViewClient shows the indicator when a page starts and detaches it when a page
 * finishes, and it passes pay-scheme links to the system. File inputs on the page store their
 * callback on HuntManager.INSTANCE, then start an image picker from the activity held there, with
 * one request code per callback form.
 */
package com.talsavan.sdk.view.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.loading.LoadingView;
import com.talsavan.sdk.view.type.ViewOperation;

public class BaseWebView extends BaseView {
    private final String TAG = "BaseWebView";

    /**
     * Stays null here. A subclass creates the WebView, assigns it and passes it to initWebView.
     */
    public WebView mWebView;

    public final LinearLayout contentLayout;
    public final Context mContext;
    private final LoadingView loadingView;
    /**
     * Request code for the single-Uri picker started by openFileChooserImpl. It differs from the
     * code below, so the two picker results can be told apart.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 22333;

    /**
     * Request code for the Uri[] picker started by onenFileChooseImpleForAndroid.
     */
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 12333;

    /**
     * Uses a listener whose show and dismiss do nothing, so calls made through it have no effect.
     */
    public BaseWebView(Context context) {
        this(context, new IViewOperationListener() {
            @Override
            public void show(ViewOperation viewOperation) {

            }

            @Override
            public void dismiss(ViewOperation viewOperation) {

            }
        });
    }

    /**
     * The loading view is added inside contentLayout and starts as GONE. Only onPageStarted makes
     * it visible.
     */
    public BaseWebView(Context context, IViewOperationListener listener) {
        super(context, listener);
        this.mContext = context;
        //创建父布局
        this.setBackgroundResource(ResourceHelper.getRes(context, "drawable", "hunt_bg"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER);
        this.addView(this.contentLayout, layoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.loadingView = new LoadingView(context);
        loadingView.setVisibility(View.GONE);
        this.contentLayout.addView(loadingView, params);
    }

    /**
     * Builds a centred horizontal row that holds a 120 by 120 (via dToi) close image. If the
     * resource lookup throws, the row is returned empty.
     */
    @Override
    public LinearLayout initTitleLayout(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dToi(120), dToi(120));
            ImageView head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.FIT_XY);
            head.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_btn_close"));
            ll.addView(head, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ll;
    }

    /**
     * Any exception is printed and swallowed, so a failure part way through leaves only the
     * earlier settings applied. The WebViewClient set here is replaced by any later
     * setWebViewClient call, so a subclass must set its own client after calling this method.
     */
    public void initWebView(WebView webView) {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);//设置网页宽度自适应屏幕大小
            webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 自动适应屏幕大小
            webSettings.setDomStorageEnabled(true); // 开启 DOM
            webSettings.setDefaultTextEncodingName("UTF-8"); // 默认文本编码
            webSettings.setAllowFileAccess(true); // 应用可以访问文件系统
            webSettings.setAllowFileAccessFromFileURLs(false); // file URL 中的JS不可访问其他 file URL
            webSettings.setAllowUniversalAccessFromFileURLs(false);// file URL 中的JS不可访问其他来源
            webSettings.setSupportZoom(true);//支持缩放
            webSettings.setLoadWithOverviewMode(true);//适应屏幕
            //隐藏 原生的缩放控件
            webSettings.setDisplayZoomControls(false);
            //设置缩放按钮
            webSettings.setBuiltInZoomControls(false);
            webSettings.setTextZoom(100);
            webSettings.setSavePassword(false);
            // 设置WebView是否加载图片资源
            webSettings.setLoadsImagesAutomatically(true);
            // Reads the current mixed-content mode and writes it back unchanged, so the platform
            // default stays in effect.
            int mixedContentMode = webSettings.getMixedContentMode();
            webSettings.setMixedContentMode(mixedContentMode);
            //使其背景透明
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.requestFocus();
            // 设置竖直方向不显示滚动条
            webView.setVerticalScrollBarEnabled(false);
            // 设置水平方向不显示滚动条
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new BaseWebViewClient());

            //重写WebChromeClient中的“openFileChooser”方法，使得webview可以响应input“file”type的事件
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                // Handles the single-Uri callback form and routes it to openFileChooserImpl. Only
                // onShowFileChooser is declared in the public WebChromeClient API.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView that this code takes ownership of
                    // filePathCallback. The callback must then be given a value later, even null,
                    // before another file input can open.
                    onenFileChooseImpleForAndroid(filePathCallback);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared as a non-static inner class so it can reach loadingView, contentLayout, mContext
     * and TAG of the enclosing view.
     */
    public class BaseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The indicator is removed from the layout rather than hidden. After the first
            // finished page, onPageStarted only changes the visibility of a detached view.
            if (contentLayout != null && loadingView != null) {
                contentLayout.removeView(loadingView);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Logs every navigation at error level, including its method and request headers.
            Log.e(TAG, "Method : " + request.getMethod() + "\n" + "RequestHeaders : " + request.getRequestHeaders() + "\n" + "Url : " + request.getUrl());
            // WeChat pay links cannot load in a WebView; they are handed to the system as an
            // ACTION_VIEW intent. mContext must be able to start activities, and if no app handles
            // the scheme the link is logged and dropped.
            if (request.getUrl().toString().startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(request.getUrl());
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No app handles url : " + request.getUrl());
                }
                return true;
            }
            // For every other URL the default result lets the WebView load the link itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

    /**
     * Returns true when the URL contains both "platformapi" and "startapp" anywhere, in any order,
     * and false otherwise. A null url throws.
     */
    private boolean parseScheme(String url) {
        Log.e(TAG, "url = " + url);
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (url.contains("platformapi") && url.contains("startapp")) {
            return true;
        } else {
            return false;
        }
    }


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        HuntManager.INSTANCE.mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        HuntManager.INSTANCE.getMyHuntVar().getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        HuntManager.INSTANCE.mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // Wraps the content request in an explicit ACTION_CHOOSER with a title instead of calling
        // Intent.createChooser.
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        HuntManager.INSTANCE.getMyHuntVar().getActivity().startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    private static void removeJavascriptInterfaces(WebView webView) {
    }

}
