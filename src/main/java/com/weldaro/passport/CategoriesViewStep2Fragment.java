/*
 * Shows the securities of one category in a grid and lets the user open one, add one, search them
 * or change their sort order. onCreateView reads the category id, favourites flag and initial
 * search text from the arguments and binds the views, and onResume then queries the data.
 * getCategoryData picks a query from the static Transporter.searchText, IsFavorites and SortOrder,
 * and passes the result to Handler, which rebuilds the grid adapter. The search bar's open or
 * closed state lives in the static Transporter.showSearch, so it survives leaving and re-entering
 * the screen. The options menu opens a popup whose choices set SortOrder and SortPosition, then
 * reload.
 */
package com.weldaro.passport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.utility.IconifyUtil;
import com.weldaro.utility.NetworkUtil;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.ArrayList;
import java.util.List;

public class CategoriesViewStep2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Index in the popup list of the chosen sort item, from 0 to 3; the default 0 matches the
     * default AlphabetASC order below.
     */
    public int SortPosition=0;
    public OrderBy SortOrder = OrderBy.AlphabetASC;
    public ProgressDialog mProgressBar;
    public Context mContext;
    
    public TextView headerText;
	public GridView gridview;

	public Long categoryId;
	public AppSystem appSystem;
	public Menu mMenu;
    public Category category;

	public List<Security> securities;
	public CharSequence charSequenceSearch;
	public EditText search_text;
	public View rootView;
	public LinearLayout searchSection;
	public ImageView cancel_button;
	public Integer action;
	public ImageView category_icon;
	public String categoryResourceString;

	public Handler mHandlerList;

	/**
	 * Stays true until onCreateView finishes, so that filling the search box from the arguments
	 * does not run a query before the grid and icon views are bound.
	 */
	public boolean isLoading = true;

    public Boolean IsFavorites = false;
	/**
	 * Tracks whether the popup menu is open, so that the same menu button toggles it.
	 */
	public boolean showContextMenu = false;

	/**
	 * Rebuilds the grid from a fresh adapter on every call rather than updating the old one; a
	 * null list hides the grid instead. It uses mProgressBar, so it relies on onCreateView having
	 * created the dialog first.
	 */
	private void Handler(final List<Security> data) {

		if(data != null) {

            gridview.setVisibility(GridView.VISIBLE);

			gridview.setAdapter(new CategoriesViewStep2CustomFragment(mContext,  data));

			gridview.setAnimationCacheEnabled(false);
			gridview.setDrawingCacheEnabled(false);
			gridview.setAlwaysDrawnWithCacheEnabled(false);

			gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					setDate();
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					setDate();
				}
			});

	        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						setDate();

						Fragment fragment = new CategoriesViewStep3Fragment();
						Bundle bundle = new Bundle();

						// The position indexes the same list that was given to the adapter, so the
						// clicked cell maps to its security's group id.
						bundle.putLong("SecurityUnitId", data.get(position).getSecurityGroupId());
						bundle.putLong("CategoryId", categoryId);
						bundle.putInt("Action", VIEW_EDIT_DELETE);

						fragment.setArguments(bundle);

						new FragmentNavigator().navigate(fragment);

						System.gc();

					} catch (Exception e) {

					}

	        }
	    });

		} else {

			// A null list only hides the grid; an empty list still shows it with no cells.
			gridview.setVisibility(GridView.GONE);

		} // if

		// Runs on both branches, so the searching dialog is dismissed whether or not data came
		// back.
		mProgressBar.hide();

	}

	private boolean IsFavourite(boolean isFavorites){

		if (IsFavorites == false){
			isFavorites = true;
		}

		return isFavorites;
	}

    private void categoryAdd() {

		Fragment fragment = new CategoriesViewStep3AddFragment();
		Bundle bundle = new Bundle();

		bundle.putLong("CategoryId", categoryId);
		bundle.putInt("Action", VIEW_EDIT_DELETE);

		fragment.setArguments(bundle);

		new FragmentNavigator().navigate(fragment);

	}

	/**
	 * Any non-empty text in the shared Transporter.searchText selects a search query; otherwise
	 * the plain distinct query runs with the favourites flag. Transporter.searchText must be
	 * non-null here, because length() is called on it.
	 */
	private void getCategoryData() {

		if (Transporter.searchText.length() > 0){

			// With search text, the favourites flag also picks which search overload runs: the one
			// taking IsFavorites only when it is true.
			if (IsFavorites){
				securities = Data.getInstance().getSecuritiesDistinctSearch(categoryId, IsFavorites, Transporter.searchText, SortOrder);
			}else{
				securities = Data.getInstance().getSecuritiesDistinctSearch(categoryId, Transporter.searchText, SortOrder);
			}

		}else{
	    	securities = Data.getInstance().getSecuritiesDistinct(categoryId, IsFavorites, SortOrder);
		}

		// Reloads the category each time, which also sets the category field that onResume reads
		// straight after this call.
		category = Data.getInstance().getCategory(categoryId, SortOrder);
        // A null resource string becomes "", so the icon call always gets a string.
        categoryResourceString = category.getResourceString() == null ? "" : category.getResourceString();

        // Icon errors are swallowed so that a bad resource string cannot stop the grid from
        // loading below.
        try {
            IconifyUtil.ImageView(getActivity(), category_icon, categoryResourceString);
        }catch (Exception e){}

		Handler(securities);

	}

	private void getHistoryList() {

        NetworkUtil networkUtil = new NetworkUtil();

	    if(NetworkUtil.IsNetworkConnectionAvailable(mContext)) {

    		mProgressBar=new ProgressDialog(mContext);
    		mProgressBar.setCancelable(false);
    		mProgressBar.setMessage("Please wait ...");
    		mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		mProgressBar.show();

	    } else {

	    	AlertUtil.messageAlert(mContext, "Issue logged", getString(R.string.network_inactive));

	    }

	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {

			super.onActivityResult(requestCode, resultCode, data);

			// Only the VIEW_EDIT_DELETE request with result code 1001 reloads the list; other
			// results leave the grid as it is.
			if (requestCode == VIEW_EDIT_DELETE && resultCode == 1001) {

				getCategoryData();

			}

		} catch(Exception e) {

		}

	}

	@Override
	public void onBackPressed() {

		setDate();

		new FragmentNavigator().finish();

	}

	/**
	 * With false, it only reapplies the stored Transporter.showSearch to the view, as onResume
	 * does. With true, it flips both the view and the flag: if the bar is shown, it becomes GONE
	 * and the flag turns false.
	 */
	private void showSearch(boolean show) {

		if (!show){

			if (Transporter.showSearch) {
				searchSection.setVisibility(View.VISIBLE);
			}else{
				searchSection.setVisibility(View.GONE);
			}

		}else {

			if (Transporter.showSearch) {
				searchSection.setVisibility(View.GONE);
				Transporter.showSearch = !Transporter.showSearch;
			}else{
				searchSection.setVisibility(View.VISIBLE);
				Transporter.showSearch = !Transporter.showSearch;
			}

		}

		// The keyboard is hidden on every call, including when the bar is opened.
		onKeyBoardHide();

	}

	@Override
	public void onClick(View view) {

		setDate();
		super.onClick(view);

		int id = view.getId();

		switch (id) {

			case R.id.cancel_button:

				// Clearing non-empty text fires afterTextChanged, which stores "" and reloads the
				// full list. A second tap on the now-empty box toggles the search bar through
				// showSearch(true).
				if (search_text.getText().toString().length() > 0) {
					search_text.setText("");
				} else if (search_text.getText().toString().length() == 0) {
					showSearch(true);
				}

				break;

			case R.id.back_button:

				new FragmentNavigator().finish();

				break;

		}

	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Item id 1 is what onOptionsItemSelected matches to open or close the popup.
		MenuItem menuItem = menu.add(0, 1, 3, "Menu");  // Group, ItemId, Order, Title
		menuItem.setIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenu = menu;

		super.onCreateOptionsMenu(menu,  inflater);

    }

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Records this screen as the current page in shared static state.
		Transporter.CurrentPage = Enums.UXName.CategoriesViewStep2Fragment;

		rootView = inflater.inflate(R.layout.categories_view_step_2,
				container, false);

		BaseFragment.toast(CategoriesViewStep2Fragment.class.getSimpleName());

		// Takes the context from the parent container, so container must be non-null when this
		// view is created.
		mContext = container.getContext();

        search_text = (EditText) rootView.findViewById(R.id.search_text);
        search_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {

				if (!isLoading){

					Transporter.searchText = search_text.getText().toString();

					getCategoryData();

				}

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                final int before, final int count) {
            }
        });
		searchSection = (LinearLayout) rootView.findViewById(R.id.ll_search);

        cancel_button = (ImageView) rootView.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(this);

		Bundle bundle = this.getArguments();

		// getLong and getInt return 0 when a key is missing; getArguments itself must return a
		// bundle.
		categoryId = bundle.getLong("CategoryId");
		action = bundle.getInt("Action");

        IsFavorites = bundle.getBoolean("IsFavorites");

        // Runs while isLoading is still true, so the watcher ignores it and Transporter.searchText
        // keeps its earlier value; onResume later queries with that value.
        search_text.setText(bundle.getString("SearchText"));
        charSequenceSearch = search_text.getText().toString();

		// Created but not shown here; Handler later calls hide on it.
		mProgressBar=new ProgressDialog(mContext);
		mProgressBar.setCancelable(true);
		mProgressBar.setMessage("Searching ...");
		mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        category_icon = (ImageView) rootView.findViewById(R.id.category_icon);

		System.gc();

        gridview = (GridView) rootView.findViewById(R.id.history_view);

    	headerText = (TextView) rootView.findViewById(R.id.header_text);

		mHandlerList = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}
		};

        setHasOptionsMenu(true);

    	onKeyBoardHide();

		// From here on, every edit of the search box stores its text in Transporter.searchText and
		// runs a query.
		isLoading = false;

		return rootView;

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Looked up on every menu tap, because rootView is only set once onCreateView has run.
        KontextMenu contextMenu = (KontextMenu) rootView.findViewById(R.id.context_menu);

        switch (item.getItemId()) {
    		case 1:
    			// Tapping the menu button while the popup is open clears the flag and calls
    			// showContextMenu with nulls.
    			if (showContextMenu) {
    				showContextMenu = false;
    				contextMenu.showContextMenu(null, null);
    			} else if (!showContextMenu) {
    				List<ContextMenuItem> listPopupItems = new ArrayList<ContextMenuItem>();
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Sort ASC", 1));
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Sort Desc", 2));
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Date ASC", 3));
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Date Desc", 4));
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_plus, "Add", 5));
    	            listPopupItems.add(new ContextMenuItem(FontAwesomeIcons.fa_search, "Searching", 6));

    				// Marks the sort item at SortPosition before showing the popup, so the list
    				// shows the last chosen order.
    				setContextMenuSelection(listPopupItems, SortPosition);

    	            showContextMenu = true;

    	            contextMenu.showContextMenu(listPopupItems, (parent, view, position, id) ->  {

    	                // This switches on the item id, not on the position. Ids run 1 to 6 for
    	                // positions 0 to 5.
    	                switch (listPopupItems.get(position).getId()) {
    	                    case 1:
    	                    	SortOrder = OrderBy.AlphabetASC;
    	                        setContextMenuSelection(listPopupItems, position);
    							// Only sort choices update SortPosition. Add and Searching leave
    							// it alone, so the last sort stays marked; for example, picking
    							// Date Desc at position 3 makes 3 the marked item next time.
    							SortPosition = position;
    	                        listPopupItems.get(position).setSelected(true);
    	                        getCategoryData();
    	                        Handler(securities);
    	                    break;
                            case 2:
                    	        SortOrder = OrderBy.AlphabetDESC;
                                setContextMenuSelection(listPopupItems, position);
    							SortPosition = position;
    	                        listPopupItems.get(position).setSelected(true);
    	                        getCategoryData();
    	                        Handler(securities);
                            break;
                            case 3:
                	            SortOrder = OrderBy.DateASC;
                                setContextMenuSelection(listPopupItems, position);
                                SortPosition = position;
                                listPopupItems.get(position).setSelected(true);
    	                        getCategoryData();
                                Handler(securities);
                            break;
                            case 4:
                	            SortOrder = OrderBy.DateDESC;
                                setContextMenuSelection(listPopupItems, position);
                                SortPosition = position;
                                listPopupItems.get(position).setSelected(true);
    	                        getCategoryData();
                                Handler(securities);
                            break;
                            case 5:
		                        categoryAdd();
                            break;
                            case 6:
		                        showSearch(true);
                    	    break;
    					}

    	                // Every choice, including Add and Searching, closes the popup afterwards.
    	                showContextMenu = false;
						contextMenu.showContextMenu(null, null);

                    });

                } else {
                    showContextMenu = false;
					contextMenu.showContextMenu(null, null);
                }

    			break;
    	}



        return super.onOptionsItemSelected(item);

    }

	@Override
	public void onResume() {

		super.onResume();

        BaseFragment.toast(CategoriesViewStep2Fragment.class.getSimpleName());

		// Restores the search bar visibility from the shared flag without toggling it.
		showSearch(false);

		getCategoryData();

		// Must follow getCategoryData, which sets category; the bar title is then the value of the
		// freshly loaded category.
		AppBar(category.getTheValue());

	}

}
