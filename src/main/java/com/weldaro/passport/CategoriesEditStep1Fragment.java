/*
 * Shows the saved categories in a grid so one can be picked for editing, with an overflow menu to
 * re-sort, toggle search, or add a category. Loading runs through getCategoryData, which fetches
 * from the Data singleton in the current SortOrder, keeps the list in _categories and hands it to
 * Handler to build the grid. A grid tap or the Add entry opens CategoriesEditStep2Fragment through
 * FragmentNavigator. Search visibility follows the static Transporter.showSearch flag, so that
 * state outlives this fragment. onCreateView must set mContext before the first load, because the
 * adapter is built with it.
 */
package com.weldaro.passport;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.RelativeLayout;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.utility.NetworkUtil;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.ArrayList;
import java.util.List;

public class CategoriesEditStep1Fragment extends BaseFragment implements View.OnClickListener {

	public View rootView;
	public Menu mMenu;
	public Context mContext;
	public boolean showContextMenu = false;
	/**
	 * Rebuilds the grid from scratch on every call: it looks the view up again and sets a new
	 * adapter and listeners, so a re-sort just calls it again with the fresh list.
	 */
	private void Handler(List<Category> categories)
	{
		gridview = (GridView) rootView.findViewById(R.id.history_view);
		// Only null hides the grid; an empty list still counts as data and shows an empty, visible
		// grid.
		boolean hasData = categories != null;   
		if (hasData){
			gridview.setVisibility(View.VISIBLE);

			// Kept in the order chosen, and this is the same list object as _categories, so adapter
			// positions and _categories.get(position) in the click handler stay in step.
			CategoriesEditStep1CustomFragment customGridAdapter = new CategoriesEditStep1CustomFragment(mContext, categories);
			gridview.setAdapter(customGridAdapter);
			// Returning false leaves the touch unconsumed, so the grid's own scrolling and item
			// clicks still run.
			gridview.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			gridview.setAnimationCacheEnabled(false);
			gridview.setDrawingCacheEnabled(false);
			gridview.setAlwaysDrawnWithCacheEnabled(false);
			// Both scroll callbacks call setDate, so it can run many times during a single fling.
			gridview.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					setDate();
				}
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					setDate();
				}				
			});
			gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View v, int position, long id)
				{				

					// Any exception, such as a position outside _categories, is swallowed and the
					// tap does nothing.
					try{       
						setDate();
						Fragment fragment = new  CategoriesEditStep2Fragment();                	  
						Bundle bundle = new Bundle();
						// The edit path sends the chosen category with action EDIT, while
						// categoryAdd sends no category and an "Action" int of ADD instead.
						_categories.get(position).setAction(EDIT);
						bundle.putSerializable("category",_categories.get(position));
						fragment.setArguments(bundle);			  
						FragmentNavigator navigator = new  FragmentNavigator();
						navigator.navigate(fragment);
						System.gc();
					}
					catch(Exception ex)
					{

					}
				}
			});				
		}
		else
		{
			gridview.setVisibility(View.GONE);
		}		
	}
	/**
	 * Opens step 2 in add mode, with no category in the bundle for it to edit.
	 */
	public void categoryAdd()
	{
		Fragment fragment = new  CategoriesEditStep2Fragment();                	  
		Bundle bundle = new Bundle();
		bundle.putInt("Action", ADD);
		fragment.setArguments(bundle);			  
		FragmentNavigator navigator = new  FragmentNavigator();
		navigator.navigate(fragment);
	}
	public List<Category> _categories;
	/**
	 * Clearing gridview first means Handler always fetches it again from rootView rather than
	 * reusing an old reference.
	 */
	private void getCategoryData()
	{		
		gridview = null;
		_categories = Data.getInstance().getCategories(SortOrder);
		Handler(_categories);
	}
	//Search
	public LinearLayout searchSection;
	public EditText search_text;
	public ImageView cancel_button ;
	/**
	 * The branch follows the shared flag, not the section's current visibility, so both branches
	 * flip the flag and the view together to keep them in step.
	 */
	private void showSearch()
	{
		if (Transporter.showSearch)
		{
			searchSection.setVisibility(View.GONE);
			Transporter.showSearch = !Transporter.showSearch;
		}
		else
		{
			searchSection.setVisibility(View.VISIBLE);
			Transporter.showSearch = !Transporter.showSearch;	
		}	
		onKeyBoardHide();
	}
	/**
	 * Shows a non-cancelable spinner only when a connection is available; with no connection it
	 * shows an alert instead and no spinner.
	 */
	private void getHistoryList()
	{
		NetworkUtil nu = new NetworkUtil();
		if (nu.IsNetworkConnectionAvailable(mContext))
		{
			mProgressBar = new ProgressDialog(mContext);
			mProgressBar.setCancelable(false);
			mProgressBar.setMessage("Please wait ...");
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
			mProgressBar.show();
		}
		else
		{
			AlertUtil.messageAlert(mContext,"Issue logged", getString(R.string.network_inactive));
		}		
	}
	public RelativeLayout llMain;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.categories_edit_step_1, container, false);
		Transporter.CurrentPage = Enums.UXName.CategoriesEditStep1Fragment;
		System.gc();
		searchSection = (LinearLayout) rootView.findViewById(R.id.ll_searchSection);
		search_text=(EditText) rootView.findViewById(R.id.search_text) ;
		cancel_button = (ImageView) rootView.findViewById(R.id.cancel_button);
		cancel_button.setOnClickListener(this);
		llMain = (RelativeLayout) rootView.findViewById(R.id.llMain);
		// container.getContext() throws if container is null, so this fragment needs a parent
		// view; it must come before getCategoryData, which uses mContext.
		mContext = container.getContext();
		setHasOptionsMenu(true);
		getCategoryData();
		AppBar(getString(R.string.categories) + " - Edit");
		onKeyBoardHide();		
		return rootView;
	}

	public GridView gridview = null;	
	public AppSystem appSystem;
	@Override
	public void onClick(View v) {
		setDate();
		switch (v.getId()) {
		// With text in the field, the cancel button clears it and reloads the list; only a second
		// press on the empty field hides the search section.
		case R.id.cancel_button:
			if (search_text.getText().toString().length() >0)
			{
				search_text.setText("");
				getCategoryData();
			}
			else if (search_text.getText().toString().length() ==0)
			{
				showSearch();
			}
			break;


		case R.id.back_button:
			new FragmentNavigator().finish();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		setDate();
		new FragmentNavigator().finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		toast(CategoriesEditStep1Fragment.class.getSimpleName());
	}	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){     
		// Adds a single overflow item with id Menu.FIRST; onOptionsItemSelected uses this id to
		// open or close the custom context menu.
		MenuItem menuItem = menu.add(0,Menu.FIRST,3,"Menu");
		menuItem.setIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Index in the context-menu list of the active sort entry; the default 0 is "Sort ASC", which
	 * matches the default AlphabetASC.
	 */
	public int SortPosition = 0;
	public OrderBy SortOrder = OrderBy.AlphabetASC;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The same custom view is reused both to show the entry list and, when passed nulls, to
		// close it.
		final KontextMenu ContextMenu  = (KontextMenu)rootView.findViewById(R.id.context_menu);
		switch (item.getItemId()) {
		case Menu.FIRST:
			if (this.showContextMenu)
			{
				showContextMenu = false;	
				ContextMenu.showContextMenu(null, null);
			}
			else if(!this.showContextMenu)
			{				 
				// The list is rebuilt each time the menu opens, so the only highlight it carries
				// over is the one set from SortPosition.
				final List<ContextMenuItem> list = new ArrayList<ContextMenuItem>();   
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Sort ASC",1));
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Sort Desc",2));
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Last ASC",3));
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Last Desc",4));
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_search, "Searching",5));
				list.add(new ContextMenuItem(FontAwesomeIcons.fa_plus, "Add",6));
				setContextMenuSelection(list, SortPosition);
				showContextMenu = true;
				ContextMenu.showContextMenu(list, new AdapterView.OnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> aview, View view, final int position, long id) {

						// The switch goes by the item id, not the position. For example, "Last
						// Desc" has id 4 at position 3, so picking it sets SortPosition to 3,
						// SortOrder to DateDESC, and reloads the list.
						switch (list.get(position).getId()) {
						case 1:
									setContextMenuSelection(list, position);
									SortPosition = position;
									list.get(position).setSelected(true);
									SortOrder = OrderBy.AlphabetASC;
									// Assigning _categories inside the call keeps the click
									// handler's list the same object the adapter shows.
									Handler(_categories = Data.getInstance().getCategories(SortOrder));
							break;
						case 2:
									setContextMenuSelection(list, position);
									SortPosition = position;
									list.get(position).setSelected(true);
									SortOrder = OrderBy.AlphabetDESC;
									Handler(_categories = Data.getInstance().getCategories(SortOrder));
							break;
						case 3:
									setContextMenuSelection(list, position);
									SortPosition = position;
									list.get(position).setSelected(true);
									SortOrder = OrderBy.DateASC;
									Handler(_categories = Data.getInstance().getCategories(SortOrder));
									break;
						case 4:
									setContextMenuSelection(list, position);
									SortPosition = position;
									list.get(position).setSelected(true);
									SortOrder = OrderBy.DateDESC;
									Handler(_categories = Data.getInstance().getCategories(SortOrder));
							break;
						case 5:
									showSearch();
							break;
						case 6:
									categoryAdd();
							break;
						default:
							break;
						}
						// Every choice closes the menu and resets the flag, so the next overflow
						// tap opens the menu again.
						showContextMenu = false;	
						ContextMenu.showContextMenu(null, null);
					}
				});


			}
			else
			{
				showContextMenu = false;	
				ContextMenu.showContextMenu(null, null);	 
			}
			break;
		}
		// Returns the superclass result whether or not the context menu handled the item.
		return super.onOptionsItemSelected(item);
	}	
};
