/*
 * Shows the app's release history in a grid. When the view is created it inflates the layout,
 * marks the current page in Transporter and finds the grid. On each resume, getAll turns the
 * VersionLogs enum into VersionLog rows. HandlerInt then resets the grid and hands the rows to
 * HandlerData, which binds a new VersionLogsCustomFragment adapter, and HandlerOnClick wires row
 * taps to the adapter's selection. The back button and system back both call setDate before
 * FragmentNavigator finishes the page.
 */
package com.weldaro.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.Transporter;
import com.weldaro.passport.database.modules.VersionLog;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.ArrayList;
import java.util.List;

public class VersionLogsFragment extends BaseFragment implements View.OnClickListener {
    public GridView gridview;
    public VersionLogsCustomFragment adaptor;
    public AppSystem appSystem;
    public View rootView;
    /**
     * Null unless set from outside; HandlerData scrolls to gridViewOffset only when this is
     * non-null.
     */
    public Integer selectedRow;
    /**
     * Starts true and is cleared at the end of HandlerInt, whether or not the grid ended up shown.
     */
    public boolean isLoading = true;
    public int gridViewOffset = 0;
    public Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onBackPressed() {
        setDate();
        (new FragmentNavigator()).finish();
    }

    @Override
    public void onClick(View view) {
        // setDate runs for every click before the id is checked, so it also runs for views other
        // than the back button.
        setDate();
        if (view.getId() == R.id.back_button) {
            (new FragmentNavigator()).finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Transporter.CurrentPage = Enums.UXName.VersionLogsFragment;
        rootView = inflater.inflate(R.layout.version_logs, container, false);
        // container must be non-null here, since its context is kept and later passed to the
        // adapter.
        mContext = container.getContext();


        gridview = (GridView)rootView.findViewById(R.id.history_view);

        AppBar("Version Logs");
        onKeyBoardHide();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        onKeyBoardHide();
        // Runs on every resume, so the grid gets a freshly built list and a new adapter each time
        // the page returns to the foreground.
        HandlerInt(VersionLogs.getAll());
        toast(VersionLogsFragment.class.getSimpleName());
    }

    private void HandlerData(List<VersionLog> datas){

        adaptor = new VersionLogsCustomFragment(mContext, datas);
        gridview.setAdapter(adaptor);
        if(selectedRow != null) {
            gridview.smoothScrollToPositionFromTop(gridViewOffset, 0, -1);

        }
    }
    private void HandlerInt(List<VersionLog> datas){
        // The old adapter is dropped before the null check, so a null list leaves an empty grid
        // that is then hidden.
        gridview.setAdapter(null);
        if(datas != null) {
            gridview.setVisibility(View.VISIBLE);

            // Returning false leaves each touch unconsumed, so the grid still scrolls and still
            // delivers item clicks.
            gridview.setOnTouchListener(new View.OnTouchListener() {
                // Touches are passed on without being consumed
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            HandlerData(datas);
            gridview.setAnimationCacheEnabled(false);
            gridview.setDrawingCacheEnabled(false);
            gridview.setAlwaysDrawnWithCacheEnabled(false);
            // The item click listener is attached only on the non-null path; a null list leaves
            // whatever listener the grid already had.
            HandlerOnClick();
        }
        else{
            gridview.setVisibility(View.GONE);
        }

        isLoading = false;
    }
    private void HandlerOnClick(){
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    setDate();
                    // Marks the tapped row in the adapter, then notifyDataSetChanged makes the
                    // grid redraw its rows so the new selection shows.
                    adaptor.Select(position);
                    adaptor.notifyDataSetChanged();

                    // Only the final row triggers a scroll, e.g. position 15 in a 16-row list,
                    // bringing that row to the top of the grid.
                    if (position == (adaptor.getCount() - 1))
                        gridview.smoothScrollToPositionFromTop(position, 0, -1);
                }
                catch (Exception ex){

                }
            }
        });
    }

    /**
     * Fixed release history; each constant carries its version, date and log text as plain
     * strings, and the dates are never parsed.
     */
    public enum VersionLogs
    {
        LOG16("3.0.11.23","17 July 2020", "Change the application to run as a single interface with all screens converted to views as an MVC Modular Architecture. This made the application smaller and faster."),
        LOG15("2.2.7.20","8 July 2020", "Fix a problem with encryption in the newest Google api`s. Fix the auto-lock which was not activating. Do some optimization which decreased the application in some cases to be 2,5Mb less in overall space. Compile with the latest Google Api`s."),
        LOG14("2.2.5.14","28 December 2018", "Enable Application Version Logs for the Store Build"),
        LOG13("2.2.4.3","18 December 2018", "Add a different database layer with AES 128bit Encryption and the Master Password as Salt for the Encryption and Decryption.\n\nNOTE: The Master password is not store on the Device.\n\nChange the application to use this new Database scheme for increased performance and quicker design and maintainability.\n\nAdd database Upgrade from the previous database Model to the new Model.\n\nRe-implement the Data to the Screen layouts\n\nRe-write the Application database search and restyle the UI for Search and Data display.\n\nAdd the context Menu back with my custom implementation to be able to style and add icons, much like the Hamburger Menu.\n\nSearch the data as you type instead of per button search\n\nAdd more list data filtering from the context Menu.\n\nRe-Implement the Change of the Master Password to Re-Encrypt the Data with the new Password."),
        LOG12("2.1.4.9","20 October 2018", "Do major re-write of the Application to use new Designs for better performance on later Android API's.\n\nChange to new Icon sets for categories and Menu's"),
        LOG11("1.2.4.7","20 December 2017", "Add Font zoom using the Volume up and Down Button for Data Input Fields.\n\nChange some of the Input Headings to AutoWrap and Align on the Data Input Screens.\n\nUpgrade to the Latest Build tools.\n\nAdd more Error Handling. To keep the app stable.\n\nUpgraded the Database to save Font Zoom for Input Fields across the Application.\n\nFixed a bug with not reloading the screen on Data view after data edit screen."),
        LOG10("1.2.3.12","12 October 2017", "Do first publish to Google PlayStore to have the Application available to restore.\n\nAdd Proguard and Proguard rules for Obfuscation"),
        LOG9("1.2.3.11","7 October 2014", "Add permission requests for the newer Api's"),
        LOG8("1.2.3.10","18 December 2014", "Re-write Application as a Modeler Framework for quick development and adding of component views\n\nConvert application solution from Marven to Gradle."),
        LOG7("1.2.3.9","28 May 2014", "Add Database smooth upgrade\n\nAdd Icon sets to let the user change and customise the Icons\n\nAdd custom color selection for Categories."),
        LOG6("1.1.3.5","25 May 2014", "Add backup and restore of data"),
        LOG5("1.1.3.4","23 May 2014", "Change the Database and add Search to the data"),
        LOG4("1.1.2.3","21 March 2014", "Do bug fixes and change the Navigation to work with the a custom designed AppBar"),
        LOG3("1.1.1.2","6 February 2013", "Convert the application to use Fragment for a common look and feel\n\nRemove the context menu and add a Hamburger menu for Application Navigation."),
        LOG2("1.0.0.1","10 December 2012", "Re-write the DataAccess layer with per data entry to use a different password implementing AES 128bit Encryption for storing the Local Data in the Database.\n\nMake sure the code and data is secure by reverse engineering the app and checking for any leaks. Do not store the Main Password on the device.\n\nUse the Main Password as Salt in the Encryption and Decryption of Data.\n\nAdded Tables in the Database for doing queries on the data for displaying in the screen layouts.\n\nAdded secure login to the Application."),
        LOG1("1.0.0.0","4 December 2012", "Created the Application for storing Passwords and Data");


        public final String date, version, log;

        /**
         * Arguments arrive as version, date, log, which differs from the order the fields are
         * declared in; each is assigned by name, so nothing is swapped.
         */
        VersionLogs(String version, String date, String log){
            this.date = date;
            this.version = version;
            this.log = log;
        }
        public String getDate(){
            return this.date;
        }

        public String getLog(){
            return this.log;
        }

        public String getVersion(){
            return this.version;
        }

        /**
         * values() walks declaration order, so the list runs from LOG16 down to LOG1, 16 entries.
         * A new list is built on every call, so callers may change it freely.
         */
        public static List<VersionLog> getAll(){
            List<VersionLog> logs = new ArrayList<>();
            for (VersionLogs item: VersionLogs.values()){
                logs.add(new VersionLog(item.getVersion(),item.getDate(), item.getLog()));
            }
            return logs;
        }
    }
}
