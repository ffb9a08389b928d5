/*
 * Opens the app's store listing inside an embedded WebView with JavaScript enabled, after marking
 * the app store as the current page in Transporter.
 */
package com.weldaro.passport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.Transporter;
import com.brirotix.modules.entities.Enums;

public class WebViewFragment extends BaseFragment {
            public View rootView;

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

                super.onCreate(savedInstanceState);
                Transporter.CurrentPage = Enums.UXName.AppStore;
                String url = "https://play.google.com/store/apps/details?id=com.weldaro.passport&gl=ZA";

                rootView = inflater.inflate(R.layout.web_view_fragment, container, false);
                WebView webView = (WebView) rootView.findViewById(R.id.webView);

                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to an outside browser.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);

                webView.loadUrl(url);

                return rootView;
            }
        }
