/*
 * Fills the About screen with the app version and build date, a decrypted about text, a store link
 * and a disclaimer link. The store link is shown and clickable only while a network connection is
 * available. Clicks on the links open WebViewFragment or DisclaimerFragment through
 * FragmentNavigator, after the base class has refreshed the activity date. Back refreshes the date
 * as well, then finishes through the navigator.
 */
package com.weldaro.passport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.Transporter;
import com.weldaro.utility.Constants;
import com.weldaro.utility.NetworkUtil;
import com.brirotix.modules.entities.Enums;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public LinearLayout llMain;
    public TextView appVersion, aboutText, storeLink, disclaimer_text;
    public Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen as the current page in shared Transporter state before the view is
        // built.
        Transporter.CurrentPage = Enums.UXName.AboutFragment;
        rootView = inflater.inflate(R.layout.about, container, false);
        System.gc();
        appVersion = (TextView) rootView.findViewById(R.id.app_version);
        aboutText = (TextView) rootView.findViewById(R.id.about_text);
        storeLink = (TextView) rootView.findViewById(R.id.store_link);
        // When offline the link is removed from the layout, so it never gets a click listener.
        if (NetworkUtil.IsNetworkConnectionAvailable(getActivity())) {
            storeLink.setOnClickListener(this);
        } else {
            storeLink.setVisibility(View.GONE);
        }
        disclaimer_text = (TextView) rootView.findViewById(R.id.disclaimer_text);
        disclaimer_text.setOnClickListener(this);
        // This class's own mContext must be assigned before displayData, which passes it to
        // Constants.BuildDate.
        mContext = container.getContext();
        AppBar("About");
        onKeyBoardHide();
        displayData();
        return rootView;
    }

    private void displayData() {
        // Two lines of text: the version name taken from appSystem, then the build date.
        String app_version = "Version number: " + appSystem.getAppVersionName() + "\nBuild date: " + Constants.BuildDate(mContext);
        appVersion.setText(app_version);
        // The about text is held as Base64 ciphertext and decrypted with the shared key by
        // converterOut.
        aboutText.setText(converterOut(Constants.About()));
    }

    @Override
    public void onClick(View v) {
        // The base onClick refreshes the activity date before the navigation below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.store_link:
                FragmentNavigator nav = new FragmentNavigator();
                Fragment f = new WebViewFragment();
                nav.navigate(f);
                break;
            case R.id.disclaimer_text:
                FragmentNavigator fg = new FragmentNavigator();
                Fragment f2 = new DisclaimerFragment();
                fg.navigate(f2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toast(AboutFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // The base method refreshes the activity date before the navigator finishes.
        super.onBackPressed();
        FragmentNavigator nav = new FragmentNavigator();
        nav.finish();
    }
}
