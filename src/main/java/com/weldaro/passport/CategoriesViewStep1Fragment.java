package com.weldaro.passport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.common.Transporter;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuAdapter;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.OrderBy;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CategoriesViewStep1Fragment extends BaseFragment implements View.OnClickListener {

    public ContextMenuAdapter adapter;
    public Activity thisActivity;
    public View rootView;
    public Context mContext;
    public GridView gridview;
    public List<Category> categories;
    public ImageView cancel_button;
    public ImageView filter_order;
    public LinearLayout searchSection;
    public EditText search_text;
    public List<Category> viewsDisplay;
    public ImageView backButton;
    public Menu mMenu;
    public OrderBy SortOrder = OrderBy.AlphabetASC;
    public int SortPosition = 0;
    public AppSystem appSystem;
    public boolean _isLoading = true;  // Suspend Navigation Events when True
    public Boolean IsFavorites = false;
    public boolean showContextMenu = false;
    public TextWatcher searchWatcher;

    public CategoriesViewStep1Fragment()
    {
    }
    private void Handler(final List<Category> theData)
    {
        // The adapter is cleared before rebuilding. A null list hides the grid, while an empty
        // list still shows it with no cells.
        gridview.setAdapter(null);
        if ((theData != null))
        {
            gridview.setVisibility(View.VISIBLE);

            // The click listener indexes displayData, the filtered list the adapter shows, so
            // positions match the cells on screen rather than theData.
            final List<Category> displayData = buildCategoryView(theData);
            gridview.setAdapter(new CategoriesViewStep1CustomActivity(mContext, displayData));
            gridview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves every touch to the grid's own scrolling and click
                    // handling.
                    return false;
                }
            });
            gridview.setAnimationCacheEnabled(false);
            gridview.setDrawingCacheEnabled(false);
            gridview.setAlwaysDrawnWithCacheEnabled(false);

            gridview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick( View arg0) {
                    setDate();
                    // Returning false does not consume the long press.
                    return false;
                }
            });

            gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    setDate();
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    setDate();
                }
            });

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View v,
                                        int position, long id) {
                    try {
                        setDate();
                        Fragment fragment = new CategoriesViewStep2Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("CategoryId", displayData.get(position).getCategoryId());
                        // These four arguments, including the fixed Action VIEW_EDIT_DELETE, are
                        // what the step 2 fragment receives. Any exception while building them or
                        // navigating is dropped silently.
                        bundle.putInt("Action", VIEW_EDIT_DELETE);
                        bundle.putBoolean("IsFavorites", IsFavorites);
                        bundle.putString("SearchText", search_text.getText().toString());
                        fragment.setArguments(bundle);

                        // Suspend Events
                        _isLoading = true;
                        search_text.removeTextChangedListener(searchWatcher);
                        new FragmentNavigator().navigate(fragment);
                    }
                    catch(Exception ex) {
                        // Ignore
                    }
                }
            });
        }
        else
        {
            gridview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.thisActivity = activity;
    }

    @Override
    public void onBackPressed()
    {
        setDate();
        // Go Back
        new FragmentNavigator().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Item id 1 is the id matched in onOptionsItemSelected; 3 is its order among the menu
        // items.
        MenuItem item = menu.add(0, 1, 3, "Menu");
        item.setIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mMenu = menu;
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.CategoriesViewStep1Fragment;
        rootView = inflater.inflate(
                R.layout.categories_view_step_1, container, false
        );
        // Main layout
        mContext = container.getContext();
        mProgressBar = new ProgressDialog(mContext);
        mProgressBar.setCancelable(true);
        mProgressBar.setMessage("Searching ...");
        mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // ui Elements
        searchSection = (LinearLayout) rootView.findViewById(R.id.ll_searchSection);
        gridview = (GridView) rootView.findViewById(R.id.history_view);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        search_text = (EditText) rootView.findViewById(R.id.search_text);
        // The last search text is kept in Transporter.searchText, so it is restored when the view
        // is recreated.
        if ((Transporter.searchText != null) && (Transporter.searchText.length() > 0))
        {
            search_text.setText(Transporter.searchText);
        }

        cancel_button = (ImageView) rootView.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(this);
        filter_order = (ImageView) rootView.findViewById(R.id.filter_order);
        filter_order.setOnClickListener(this);
        // Incoming Arguments
        Bundle args = getArguments();
        // A missing key reads as false, which gives the non-favorites view.
        IsFavorites = args.getBoolean("IsFavorites");

        // Menu's
        setHasOptionsMenu(true);

        // Page Title
        if (!IsFavorites)
        {
            AppBar("Data");
        }else
        {
            AppBar(getString(R.string.home_section_favorites));
        }

        // Reset Screen
        onKeyBoardHide();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Context Menu
         KontextMenu mKontextMenu = (KontextMenu) rootView.findViewById(R.id.context_menu);

        switch (item.getItemId())
        {
            case 1:
                // The same menu item toggles the context menu. The flag records whether it is
                // open, and a second press takes this branch and clears it.
                if (showContextMenu) {
                    showContextMenu = false;
                    mKontextMenu.showContextMenu(null, null);
                    break;
                }

                if (!showContextMenu) {
                    final List<ContextMenuItem> mContextMenuItems = new ArrayList<ContextMenuItem>();
                    mContextMenuItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Sort ASC", 1));
                    mContextMenuItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Sort Desc", 2));
                    mContextMenuItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Last ASC", 3));
                    mContextMenuItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Last Desc", 4));
                    mContextMenuItems.add(new ContextMenuItem(FontAwesomeIcons.fa_search, "Searching", 5));
                    // SortPosition is a list position, not an item id (position 0 holds id 1), and
                    // it marks the current sort when the menu is opened again.
                    setContextMenuSelection(mContextMenuItems, SortPosition);
                    showContextMenu = true;
                    mKontextMenu.showContextMenu(mContextMenuItems, (parent, view, position, id)->
                    {
                        // The switch goes by the id stored at the row position.
                        switch (mContextMenuItems.get(position).getId())
                        {
                            case 1:
                                setContextMenuSelection(mContextMenuItems, position);
                                SortPosition = position;
                                SortOrder = OrderBy.AlphabetASC;
                                Handler(viewsDisplay = Data.getInstance().getCategories(SortOrder));
                                break;
                            case 2:
                                setContextMenuSelection(mContextMenuItems, position);
                                SortPosition = position;
                                mContextMenuItems.get(position).setSelected(true);
                                SortOrder = OrderBy.AlphabetDESC;
                                Handler(viewsDisplay = Data.getInstance().getCategories(SortOrder));
                                break;
                            case 3:
                                setContextMenuSelection(mContextMenuItems, position);
                                SortPosition = position;
                                mContextMenuItems.get(position).setSelected(true);
                                SortOrder = OrderBy.DateASC;
                                Handler(viewsDisplay = Data.getInstance().getCategories(SortOrder));
                                break;
                            case 4:
                                setContextMenuSelection(mContextMenuItems, position);
                                SortPosition = position;
                                mContextMenuItems.get(position).setSelected(true);
                                SortOrder = OrderBy.DateDESC;
                                Handler(viewsDisplay = Data.getInstance().getCategories(SortOrder));
                                break;
                            // Searching only toggles the search section and leaves SortPosition
                            // and SortOrder unchanged.
                            case 5:
                                showSearch(true);
                                break;
                        }
                        // Every choice closes the menu and resets the flag, so the next press
                        // opens it again.
                        showContextMenu = false;
                        mKontextMenu.showContextMenu(null, null);
                    });
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean getIsLoading ()
    {
        return this._isLoading;
    }

    private void PostInit ()
    {

        // Search
        search_text.addTextChangedListener(searchWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes reload the grid only once onResume has cleared _isLoading. The text
                // is stored first because buildCategoryView reads Transporter.searchText.
                if (!getIsLoading())
                {
                    Transporter.searchText = search_text.getText().toString();
                    getCategoryData(SortOrder);
                }
            }
        });
    }

    private void getCategoryData(OrderBy orderBy)
    {
        // Reloads from Data on every call and keeps the result in viewsDisplay.
        viewsDisplay  = Data.getInstance().getCategories(orderBy);
        Handler(viewsDisplay);
    }

    private boolean IsFavourite (boolean value)
    {
        // Outside favorites every value passes; in favorites mode the given value decides.
        if (!IsFavorites)
        {
            return true;
        }else
        {
            return value;
        }
    }
    /**
     * Shows or hides the search section; in switch mode the visibility is toggled
     */
    private void showSearch(boolean isSwitchMode)
    {
        // With false, the stored Transporter.showSearch is applied as it is; with true, it is
        // flipped and the section follows. The keyboard is hidden in both cases.
        if (!isSwitchMode)
        {
            searchSection.setVisibility((Transporter.showSearch) ? View.VISIBLE : View.GONE);
        } else
        {
            if (Transporter.showSearch)
            {
                // Hide
                searchSection.setVisibility(View.GONE);
                Transporter.showSearch = !Transporter.showSearch;
            }
            else
            {
                // Show
                searchSection.setVisibility(View.VISIBLE);
                Transporter.showSearch = !Transporter.showSearch;
            }
        }
        // Hide Keypad
        onKeyBoardHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Focus
        onKeyBoardHide();
        if ((Transporter.searchText != null) && (Transporter.searchText.length() > 0)) {
            search_text.setText(Transporter.searchText);
        }
        // Search
        showSearch(false);
        // Collection
        getCategoryData(SortOrder);
        // Listeners
        PostInit();
        // This is cleared last, after the text is restored and the data loaded, so setup does not
        // cause a reload through the search watcher.
        _isLoading = false;
        // Unit Test
        toast(CategoriesViewStep1Fragment.class.getSimpleName());
    }
    public void onClick(View button) {
        setDate();
        switch (button.getId()) {
            case R.id.cancel_button:
                // A non-empty search is cleared and the grid reloaded; cancel on an empty search
                // toggles the search section instead.
                if (search_text.getText().toString().length() > 0)
                {
                    search_text.setText("");
                    getCategoryData(SortOrder);
                }
                else if (search_text.getText().toString().length() == 0)
                {
                    showSearch(true);
                }
                break;
            case R.id.back_button:
                // Go back to main Page
                new FragmentNavigator().finish();
                break;
            default:
                break;
        }
    }

    public List <Category> buildCategoryView(List<Category> data)
    {
        Category category;
        Category UIcategory;
        List <Category> displayData = new ArrayList<Category>();
        for (int i=0; i <data.size(); i++)
        {
            // Get Category Data
            category = data.get(i);
            // Each cell is a new Category carrying the computed count, and the Category objects
            // from Data are only read. The output keeps the order of the input, which is the
            // chosen SortOrder.
            UIcategory = new Category();
            // Count Sum for this Category
            if (Transporter.searchText.length() > 0)
            {
                if (IsFavorites)
                {
                    UIcategory.count = Data.getInstance().getSecuritiesDistinctSearch(category.getCategoryId(), IsFavorites, Transporter.searchText, SortOrder).size();
                }
                else
                {
                    UIcategory.count = Data.getInstance().getSecuritiesDistinctSearch(category.getCategoryId(), Transporter.searchText, SortOrder).size();
                }
            }
            else
            {
                UIcategory.count = Data.getInstance().getSecuritiesDistinct(category.getCategoryId(), IsFavorites, SortOrder).size();
            }

            // Add Transposed data
            UIcategory.setTheValue(category.getTheValue());
            UIcategory.setCategoryId(category.getCategoryId());
            UIcategory.setDateTime(category.getDateTime());
            UIcategory.setDescription(category.getDescription());
            UIcategory.setEnabled(category.getEnabled());
            UIcategory.setResourceString(category.getResourceString());
            UIcategory.setSequenceId(category.getSequenceId());
            UIcategory.setBackColor(category.getBackColor());
            UIcategory.setAction(category.getAction());

            // Add to Data Entry after Filter, visible is only for items that have a count >0
            if (Transporter.showSearch && (UIcategory.count>0))
            {
                if ((IsFavorites & (UIcategory.count > 0)))
                {
                    displayData.add(UIcategory);
                } else
                {
                    if (!IsFavorites)
                    {
                        displayData.add(UIcategory);
                    }
                }
            }
            else if (!Transporter.showSearch)
            {
                if ((IsFavorites & (UIcategory.count > 0)))
                {
                    displayData.add(UIcategory);
                } else
                {
                    if (!IsFavorites)
                    {
                        displayData.add(UIcategory);
                    }
                }
            }
        }
        return displayData;
    }

     // Force drop down menu icons
    public void showPopupWindow(View v)
    {
                PopupMenu popup = new PopupMenu(thisActivity, v);
                try {
                    // PopupMenu keeps its helper in a field named mPopup, and calling the helper's
                    // setForceShowIcon(true) makes menu icons show. If the field or method is not
                    // found, the exception is printed and the popup still opens without icons.
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }


                // Every item only shows a toast with its title and reports the click as handled.
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Toast.makeText(thisActivity, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        popup.show();
    }
}
