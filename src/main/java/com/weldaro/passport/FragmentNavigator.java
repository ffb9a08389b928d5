/*
 * Keeps a back list of fragments in the shared Transporter.fragmentList and swaps each one into
 * frame_container with a fade transaction. navigate records the fragment and then replaces the
 * view; a MainFragment resets the list to one fresh MainFragment root. finish and navigateResult
 * pop two entries and call navigate, which appends one again, so the net effect is one step back.
 * Transporter.fragmentManager must be set before any transaction is made.
 */
package com.weldaro.passport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.common.Transporter;

import java.util.ArrayList;

public class FragmentNavigator {

    public static FragmentNavigator fragmentNavigator;

    /**
     * The first call creates the list holding this fragment. After that, a MainFragment resets the
     * list instead of being appended, so [Main, A, B] plus Main becomes [Main'], where Main' is a
     * new instance.
     */
    private void addFragment(Fragment fragment){

        BaseActivity.setDate();

        if(Transporter.fragmentList==null){
            Transporter.fragmentList = new ArrayList<>();
            Transporter.fragmentList.add(fragment);
        }else{

            String fragmentName = fragment.getClass().getName();

            if(fragmentName.equals(new MainFragment().getClass().getName())) {
                this.reset();
            }else{
                Transporter.fragmentList.add(fragment);
            }
        }

    }

    /**
     * Drops the back list and shows a UserFragment with Logout set to true. That fragment is not
     * recorded, so the next navigate starts a new list.
     */
    public void exit(){

        Transporter.fragmentList = null;

        FragmentTransaction transaction = Transporter.fragmentManager.beginTransaction();
        Fragment fragment = new UserFragment();


        android.os.Bundle bundle = new Bundle();
        bundle.putBoolean("Logout", true);
        fragment.setArguments(bundle);

        transaction.replace(R.id.frame_container, fragment);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        transaction.commit();
    }

    /**
     * Asks the listener to close the drawer. With two or more entries, it reopens the one below
     * the top: [Main, A, B] takes A, removes B and A, and navigate appends A again, giving [Main,
     * A]. The list must not be null.
     */
    public void finish(){

        Transporter.mAppBarActivityListener.onCloseDrawer();

        if(Transporter.fragmentList.size()>1){

            int index = Transporter.fragmentList.size()-2;

            Fragment frag = Transporter.fragmentList.get(index);

            removeLast();
            removeLast();

            navigate(frag);

            return;

        }else{

            // With one entry left, it sends the user to the device home screen instead of popping;
            // no activity is finished here.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory( Intent.CATEGORY_HOME );
            homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            BaseActivity.getActivity.startActivity(homeIntent);

            return;
        }


    }

    public void logout(){

        Transporter.mAppBarActivityListener.onLogOut(true);
    }

    public void navigate(Fragment fragment){

        BaseActivity.setDate();

        addFragment(fragment);


        FragmentTransaction transaction = Transporter.fragmentManager.beginTransaction();

        transaction.replace(R.id.frame_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }

    /**
     * Replaces the view without touching the back list.
     */
    public void navigateFinish(Fragment fragment){

        FragmentTransaction transaction = Transporter.fragmentManager.beginTransaction();

        transaction.replace(R.id.frame_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }

    /**
     * Replaces the top two entries with the given fragment, so [Main, A, B] with R becomes [Main,
     * R]; with one entry it falls back to finish.
     */
    public void navigateResult(Fragment fragment){

        if(Transporter.fragmentList.size()>1){

            removeLast();
            removeLast();
            navigate(fragment);

        }else {
            finish();
        }


    }

    private void reset(){
        Transporter.fragmentList = null;
        Transporter.fragmentList = new ArrayList<>();
        // The root is a new MainFragment instance, not the one being shown.
        Transporter.fragmentList.add(new MainFragment());
    }

    /**
     * Throws on an empty list; both callers check for more than one entry before removing two.
     */
    private void removeLast(){

        Transporter.fragmentList.remove(Transporter.fragmentList.size()-1);
    }

    /**
     * Creates the static instance on the first call and returns that same instance afterwards.
     */
    public static FragmentNavigator getInstance() {

        if(fragmentNavigator==null){
            fragmentNavigator = new FragmentNavigator();
        }

        return fragmentNavigator;

    }



}
