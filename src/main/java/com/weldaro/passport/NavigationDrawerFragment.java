/*
 * Builds the drawer's single-choice list of three section titles and passes each pick to the
 * hosting activity. onAttach keeps the activity as the callback target, onCreateView builds the
 * ListView, and setUp records the drawer and its container view before selecting position 0.
 * selectItem checks the row, closes the drawer when one is set, then reports the position. The
 * host therefore must implement NavigationDrawerCallbacks, and setUp must run after onCreateView
 * has created the list.
 */
package com.weldaro.passport;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer of NavigateActivity: a list of the three sections. A pick closes the drawer and
 * reports its 0-based position to the host.
 */
public class NavigationDrawerFragment extends Fragment {

    public NavigationDrawerCallbacks mCallbacks;
    public DrawerLayout mDrawerLayout;
    public View mFragmentContainerView;
    public ListView mDrawerListView;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement NavigationDrawerCallbacks fails here with a
        // ClassCastException at attach time.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = new ListView(getActivity());
        mDrawerListView.setBackgroundColor(Color.WHITE);
        mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The activated row layout shows the checked state that CHOICE_MODE_SINGLE and
        // setItemChecked maintain, so the chosen section stays highlighted.
        mDrawerListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1,
                new String[]{getString(R.string.title_section1), getString(R.string.title_section2), getString(R.string.title_section3)}));
        mDrawerListView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        return mDrawerListView;
    }

    /**
     * Called by the host once its layout is set; shows the first section.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        selectItem(0);
    }

    public void selectItem(int position) {
        mDrawerListView.setItemChecked(position, true);
        // The drawer is null until setUp runs, and then the pick is only checked and reported.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        mCallbacks.onNavigationDrawerItemSelected(position);
    }
}
