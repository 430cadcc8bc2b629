/*
 * Shows a web page inside the app. start passes a title and a URL as extras. init shows the title,
 * turns on JavaScript and mixed content, links page start, finish and progress to the progress
 * bar, loads the URL and then calls reportReview. reportReview sets the agreement-viewed flag for
 * the two agreement titles. When an oaid is cached, it also posts that oaid through
 * ReviewRecordApi and only logs the outcome.
 */
package com.velnotro.huanji.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.http.jieko.ReviewRecordApi;
import com.velnotro.huanji.http.model.HttpData;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

public class HtmlActivity extends BaseActivity {

    @BindView(R.id.wv_web)
    WebView wv_web;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Both are read from the intent in init and are null if an extra was not supplied.
     */
    String title;
    String url;

    /**
     * For example, start(ctx, "隐私政策", pageUrl) opens this screen and marks the agreement as
     * viewed.
     */
    public static void start(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, HtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wangye;
    }

    @Override
    public void init() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // An empty or missing title keeps the layout's default text and skips the flag check.
        if (!TextUtils.isEmpty(title)) {
            // Exact string match, so any other title leaves the flag unchanged.
            if (title.equals("用户协议") || title.equals("隐私政策")) {
                CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
            }
            tv_title.setText(title);
        }
        WebSettings settings = wv_web.getSettings();
        // Pages can run scripts, and network images are not blocked.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // http resources load inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setDefaultTextEncodingName("utf-8");
        // 为视图指定一个新的 WebViewClient
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 当网页开始加载时显示进度条
                if (progressBar1 != null) {
                    // Shown at the start of each page load, including redirects and in-page
                    // navigations.
                    progressBar1.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 当网页加载完成时隐藏进度条
                if (progressBar1 != null) {
                    progressBar1.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        // 为视图指定一个新的 WebChromeClient
        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 更新 ProgressBar 的进度
                if (progressBar1 != null) {
                    // newProgress runs from 0 to 100 and drives the same bar that onPageFinished
                    // hides.
                    progressBar1.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 加载 URL
        wv_web.loadUrl(url);
        // Runs for every page; only the agreement pages set the agreement-viewed flag.
        reportReview();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void back() {
        finish();
    }

    public final void reportReview() {
        // The flag is set only for the two agreement pages, as in init.
        if ("用户协议".equals(title) || "隐私政策".equals(title)) {
            CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
        }
        // The empty default means nothing is sent when no oaid is cached.
        if (!TextUtils.isEmpty(CommonDataCacheUtils.getString("local_oaid", ""))) {
            ReviewRecordApi api = new ReviewRecordApi();
            api.setOaid(CommonDataCacheUtils.getString("local_oaid", ""));
            // Bound to the application lifecycle, so the request keeps running after this screen
            // finishes.
            EasyHttp.post(ApplicationLifecycle.getInstance())
                    .api(api)
                    .request(new OnHttpListener<HttpData>() {
                        /**
                         * 请求成功
                         */
                        @Override
                        public void onSucceed(HttpData result) {
                            // Neither outcome changes app state; both are only logged.
                            Log.e("111111", "doReviewRecord success");
                        }

                        /**
                         * 请求失败
                         */
                        @Override
                        public void onFail(Exception e) {
                            Log.e("111111", "doReviewRecord Exception=" + e.getMessage());
                        }
                    });
        }
    }
}
