/*
 * Shows a disclaimer screen. onCreateView inflates the layout, records this page in
 * Transporter.CurrentPage and then calls Initialize. Initialize wires the check box, hides it when
 * a database file already exists, and fills the text view with the disclaimer text after passing
 * it through converterOut. The back button finishes navigation and the check box navigates to a
 * UserFragment. A back press and every click then call setDate.
 */
package com.weldaro.passport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.utility.Constants;
import com.brirotix.modules.entities.Enums;
import com.galdeno.base.PassportSqliteUtil;

public class DisclaimerFragment extends BaseFragment implements
        View.OnClickListener {

    public ImageView backButton;
    public CheckBox exceptButton;
    public TextView disclaimer_text;
    public ScrollView disclaimer_scroll;
    public LinearLayout topBar;
    public View rootView;

    /**
     * Reads its views from rootView, so it must run only after onCreateView has inflated the
     * layout into rootView.
     */
    private void Initialize() {
        exceptButton = (CheckBox) rootView
                .findViewById(R.id.except_button);
        exceptButton.setOnClickListener(this);

        disclaimer_scroll = (ScrollView) rootView
                .findViewById(R.id.disclaimer_scroll);

        // Hide the accept button when a database already exists
        if (PassportSqliteUtil.HasOldDatabaseFile()) {
            exceptButton.setVisibility(View.GONE);
            disclaimer_scroll.setBottom(10);
        } else if (Data.HasNewDatabaseFile()) {
            exceptButton.setVisibility(View.GONE);
            disclaimer_scroll.setBottom(10);
        }

        disclaimer_text = (TextView) rootView
                .findViewById(R.id.disclaimer_text);
        String text = Constants.Disclaimer();

        // converterOut is called on a newly created BaseFragment instance, not on this fragment.
        BaseFragment baseFragment=new BaseFragment();
        text=baseFragment.converterOut(text);
        disclaimer_text.setText(text);
    }

    @Override
    public void onBackPressed() {
        // setDate runs before navigation finishes, matching what onClick does after its switch.
        setDate();

        FragmentNavigator navigator = new FragmentNavigator();
        navigator.finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.back_button:
                FragmentNavigator navigator = new FragmentNavigator();
                navigator.finish();
                break;

            case R.id.except_button:
                UserFragment userFragment = new UserFragment();

                FragmentNavigator userNavigator = new FragmentNavigator();
                userNavigator.navigate(userFragment);
                break;
        }

        // Runs after the switch for every click, including views whose id matches neither case.
        setDate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Transporter.CurrentPage = Enums.UXName.DisclaimerFragment;


        rootView = inflater.inflate(R.layout.disclaimer, container, false);
        // container must be non-null here, since its context becomes mContext.
        mContext = container.getContext();

        Initialize();

        // Hiding the keyboard and enabling the options menu happen only when Data reports an
        // existing instance.
        if (Data.HasInstance()) {
            onKeyBoardHide();

            setHasOptionsMenu(true);
        }

        AppBar("Disclaimer");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        toast(DisclaimerFragment.class.getSimpleName());
    }
}
