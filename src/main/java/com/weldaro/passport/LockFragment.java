/*
 * Fragment version of the lock-time picker: it shows the same LockCustomFragment grid and passes
 * the chosen index on to a new UserFragment instead of returning an activity result. onCreateView
 * inflates the layout, takes mContext from the container, binds the views and reads the current
 * lock index from its arguments, then calls Handler, which needs mContext for the adapter. A grid
 * tap and the system back action both call setDate and navigate with a "LockId" bundle; back sends
 * the index that was passed in, while the on-screen back button only calls the navigator's finish.
 */
package com.weldaro.passport;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.Transporter;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

public class LockFragment extends BaseFragment implements View.OnClickListener {

    //region vars
    public AppSystem appSystem;
    public Context mContext;
    public ImageView backButton;
    public ProgressDialog mProgressBar;
    public final int VIEW_EDIT_DELETE = 102;
    public LinearLayout llMain;
    /**
     * Index of the lock time passed in as "LockId"; stays null when the fragment has no arguments.
     */
    public Integer currentLock;


    public GridView gridview;
    //endregion

    //region private
    private void Handler() {
        gridview.setVisibility(View.VISIBLE);
        gridview.setAdapter(new LockCustomFragment(mContext));
        // Returning false keeps touches unconsumed so scrolling and item clicks still work.
        gridview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        gridview.setAnimationCacheEnabled(false);
        gridview.setDrawingCacheEnabled(false);
        gridview.setAlwaysDrawnWithCacheEnabled(false);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {

                    setDate();
                    Fragment fragment = new UserFragment();
                    Bundle bundle = new Bundle();
                    // The position is the index into Constants.getAppLockTime(), e.g. the first
                    // cell sends 0.
                    bundle.putInt("LockId", position);
                    fragment.setArguments(bundle);
                    new FragmentNavigator().navigateResult(fragment);
                    System.gc();

                } catch (Exception ex) {
                }
            }
        });
    }

    //endregion

    @Override
    public void onBackPressed () {
        setDate();
        Fragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        // putInt unboxes currentLock, so this path needs the fragment to have been created with
        // arguments.
        bundle.putInt("LockId", currentLock);
        fragment.setArguments(bundle);
        new FragmentNavigator().navigateResult(fragment);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        switch (id) {
            case R.id.back_button:
                new FragmentNavigator().finish();
                break;
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
         Transporter.CurrentPage = Enums.UXName.LockFragment;

         View rootView = inflater.inflate(R.layout.lock, container, false);
         mContext = container.getContext();
         System.gc();

            setDate();
            backButton = (ImageView) rootView.findViewById(R.id.back_button);
            backButton.setOnClickListener(this);
            llMain = (LinearLayout) rootView.findViewById(R.id.llMain);
            gridview = (GridView) rootView.findViewById(R.id.history_view);
         if (getArguments() != null) {
             // Bundle.getInt returns 0 when the key is absent, so arguments without "LockId"
             // select index 0.
             currentLock = getArguments().getInt("LockId");
         }
         Handler();
         AppBar("Lock Time");
        onKeyBoardHide();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        toast(LockFragment.class.getSimpleName());
    }
 }
