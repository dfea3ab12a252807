/*
 * isShown follows the view's lifetime. It is set when the WebView is created and cleared when the
 * view is destroyed, while the page itself comes from the uri argument.
 */
package com.yy.mobile.ui.weekstar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 周星宝箱结果页：在 WebView 里打开参数 uri 的页面
 */
public class WeekStarGrabChestWebComponent extends Component {

    /** 页面显示中 */
    public boolean isShown = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without arguments or a uri, the WebView stays blank but still counts as shown.
        if (getArguments() != null && getArguments().getString("uri") != null) {
            webView.loadUrl(getArguments().getString("uri"));
        }
        isShown = true;
        return webView;
    }

    @Override
    public void onDestroyView() {
        isShown = false;
        super.onDestroyView();
    }
}
