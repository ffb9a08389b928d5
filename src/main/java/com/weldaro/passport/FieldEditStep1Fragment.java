/*
 * Lists every stored field in a grid and lets the user open one for editing or start adding a new
 * one. getFieldData loads the fields from Data in the current SortOrder and hands them to Handler,
 * which sorts them with SortingUtil, binds them to the grid through FieldEditStep1CustomFragment
 * and wires the click that opens FieldEditStep2Fragment with the chosen FieldId. The overflow menu
 * item toggles a KontextMenu whose choices change SortOrder and SortPosition and then reload, or
 * open FieldEditStep2AddFragment. onCreateView must find the grid before getFieldData runs, since
 * Handler uses it.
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
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.utility.NetworkUtil;
import com.weldaro.utility.SortingUtil;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment listing all fields so one can be picked for editing.
 *
 */
public class FieldEditStep1Fragment extends BaseFragment implements View.OnClickListener {
	public View rootView;
	public Context mContext;
	public GridView gridview;

	public Menu mMenu;
	public AppSystem appSystem;
	/**
	 * Passed as the "Action" argument to both the edit screen and the add screen.
	 */
	public final int VIEW_EDIT_DELETE = 102;

	/**
	 * Filled by getFieldData; null makes Handler hide the grid. The grid adapter is built from
	 * this same list after sorting, so a grid position indexes straight into it.
	 */
	public List<Field> fields;
	public OrderBy SortOrder = OrderBy.AlphabetDESC;

	/**
	 * Position in the KontextMenu item list of the last sort choice, passed to
	 * setContextMenuSelection each time the menu opens.
	 */
	public int SortPosition = 0;

	/**
	 * True while the KontextMenu is open; onOptionsItemSelected reads it to decide between opening
	 * and closing.
	 */
	public boolean showContextMenu = false;

	public RelativeLayout llMain;

	/*
	 * Show the fields in the grid, or hide the grid if there are none
	 */
	private void Handler() {
		if (fields != null) {

			gridview.setVisibility(View.VISIBLE);
			// The list is sorted in place before the adapter gets it; the click handler below
			// relies on the list and the adapter sharing this order.
			Collections.sort(fields, new SortingUtil(SortingUtil.OrderType.ASC, "TheField"));
			gridview.setAdapter(new FieldEditStep1CustomFragment(mContext, fields));

			gridview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Returning false leaves the touch to the grid's own scrolling and click
					// handling.
					return false;
				}
			});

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

			// open the selected field for editing
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					try {
						setDate();
						Fragment fragment = new FieldEditStep2Fragment();
						Bundle args = new Bundle();
						args.putInt("Action", VIEW_EDIT_DELETE);
						// The position comes from the grid, which shows the fields in the order of
						// the sorted list, so this picks the tapped field. Example: tapping the
						// third cell sends the FieldId of fields.get(2).
						args.putLong("FieldId", FieldEditStep1Fragment.this.fields.get(position).getFieldId());
						fragment.setArguments(args);
						new FragmentNavigator().navigate(fragment);
						System.gc();
					} catch (Exception e) {
					}
				}
			});

		} else {
			gridview.setVisibility(View.GONE);
		}
	}

/**
 * Opens the add screen with the same Action code as editing but no FieldId argument.
 */
private void fieldAdd() {
	Fragment fragment = new FieldEditStep2AddFragment();
	Bundle args = new Bundle();
	args.putInt("Action", VIEW_EDIT_DELETE);
	fragment.setArguments(args);
	new FragmentNavigator().navigate(fragment);
}

	// Load the data in the current sort order and redraw the gridview.
	private void getFieldData() {

		// Called on view creation and after every sort choice; each call queries again and binds a
		// fresh adapter and fresh listeners.
		fields = Data.getInstance().getFields(SortOrder);

		Handler();

	}

	// ********************
	// display an alert dialog if no internet connection is found.
	// ********************
	private void getHistoryList() {

		// check network connection
		if (new NetworkUtil().IsNetworkConnectionAvailable(mContext)) {

			// setCancelable(false) means the back key does not dismiss this spinner.
			mProgressBar = new ProgressDialog(mContext);
			mProgressBar.setCancelable(false);
			mProgressBar.setMessage("Please wait ...");
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressBar.show();
		} else {
			// show alert to start wifi connection
			AlertUtil.messageAlert(mContext, "Issue logged", getString(R.string.network_inactive));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		toast(FieldEditStep1Fragment.class.getSimpleName());
	}

	@Override
	public void onBackPressed() {
		setDate();

		FragmentNavigator fragmentNavigator = new FragmentNavigator();

		fragmentNavigator.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.back_button) {
			new FragmentNavigator().finish();
		}
	}

	// **************************
	// set CONTEXT MENU
	// **************************
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Group 0, item id 1, order 3; id 1 is what onOptionsItemSelected matches to toggle the
		// KontextMenu.
		MenuItem menu1 = menu.add(0, 1, 3, "Menu");
		menu1.setIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
		menu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		mMenu = menu;

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Transporter.CurrentPage = Enums.UXName.FieldEditStep1Fragment;

		rootView = inflater.inflate(R.layout.field_edit_step_1, container, false);
		mContext = container.getContext();

		System.gc();
		llMain = (RelativeLayout) rootView.findViewById(R.id.llMain);

		// Must be assigned before getFieldData, because Handler calls methods on gridview.
		gridview = (GridView) rootView.findViewById(R.id.history_view);

		// Without this, onCreateOptionsMenu is never called and the menu item never appears.
		setHasOptionsMenu(true);

		getFieldData();

		AppBar(getString(R.string.fields) + " - Edit");
		onKeyBoardHide();
		return rootView;
	}

	/**
	 * Toggles the KontextMenu with the sort and add options.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final KontextMenu kontextMenu = (KontextMenu) rootView.findViewById(R.id.context_menu);

		switch (item.getItemId()) {
		case 1: {
			if (showContextMenu) {
				showContextMenu = false;
				// Passing null items and a null listener is how the already open menu is closed.
				kontextMenu.showContextMenu(null, null);
			} else {
				if (!showContextMenu) {
					final List<ContextMenuItem> items = new ArrayList<>();
					// The third argument is the id matched in the click switch below; the switch
					// uses this id, not the list position, and they differ by one (Add is id 5 at
					// position 4).
					items.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Sort ASC", 1));
					items.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Sort Desc", 2));
					items.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_asc, "Last ASC", 3));
					items.add(new ContextMenuItem(FontAwesomeIcons.fa_sort_desc, "Last Desc", 4));
					items.add(new ContextMenuItem(FontAwesomeIcons.fa_plus, "Add", 5));

					setContextMenuSelection(items, SortPosition);

					showContextMenu = true;
					kontextMenu.showContextMenu(items, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(final AdapterView<?> adapterView, final View itemView, final int position,
								final long id) {
							switch (items.get(position).getId()) {
							case 1: {
								setContextMenuSelection(items, position);
								// Storing the position lets the next opening of the menu mark this
								// choice again.
								SortPosition = position;
								SortOrder = OrderBy.AlphabetASC;
								getFieldData();

								break;
							}
							case 2: {
								setContextMenuSelection(items, position);
								SortPosition = position;
								items.get(position).setSelected(true);
								SortOrder = OrderBy.AlphabetDESC;
								getFieldData();
								break;
							}
							case 3: {
								setContextMenuSelection(items, position);
								SortPosition = position;
								items.get(position).setSelected(true);
								SortOrder = OrderBy.DateASC;
								getFieldData();
								break;
							}
							// Example: choosing "Last Desc" gives id 4 at position 3, so
							// SortPosition becomes 3 and SortOrder becomes DateDESC before the
							// reload.
							case 4: {
								setContextMenuSelection(items, position);
								SortPosition = position;
								items.get(position).setSelected(true);
								SortOrder = OrderBy.DateDESC;
								getFieldData();
								break;
							}
							case 5: {
								fieldAdd();
								break;
							}


							}
							// Runs after every choice, including Add, so the menu closes and the
							// flag resets each time.
							showContextMenu = false;
							kontextMenu.showContextMenu(null, null);
						}
					});
				}
			}
		}
		}

		return super.onOptionsItemSelected(item);
	}
}
