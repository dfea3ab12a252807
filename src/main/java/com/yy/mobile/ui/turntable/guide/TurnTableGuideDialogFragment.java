/*
 * Shows a help web page in a dialog with no title. The static entry puts the url into the
 * arguments and shows the fragment through ViewUtils. onCreateView loads that url into a new
 * WebView. onStart sizes the dialog window to fixed dimensions taken from TurnTableGuideControl.
 */
package com.yy.mobile.ui.turntable.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yy.mobile.ui.utils.ViewUtils;

/**
 * 大转盘的引导和玩法说明：一个加载 url 的网页弹框
 */
public class TurnTableGuideDialogFragment extends DialogFragment {
    private static final String KEY_URL = "url";

    public static void popTurnTableGuideDialogFragment(FragmentActivity activity, String url) {
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        // ViewUtils uses this fixed tag to skip showing when a fragment with the same tag is
        // already in the fragment manager, or when the activity is finishing.
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args,
                TurnTableGuideDialogFragment.class, "TurnTableGuideDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // The url is read only from the arguments, so it is still there after the fragment is
        // recreated.
        webView.loadUrl(getArguments().getString(KEY_URL));
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(TurnTableGuideControl.BannerHelpWebViewWidth,
                TurnTableGuideControl.BannerHelpWebViewHeight);
    }
}
