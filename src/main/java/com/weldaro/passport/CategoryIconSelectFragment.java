package com.weldaro.passport;

import yuku.ambilwarna.AmbilWarnaDialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.ColorGradientDrawable;
import com.weldaro.passport.database.modules.Category;

/**
 * Edits the icon and background colour of a Category passed in the "category" argument. It then
 * hands the category back to CategoriesEditStep2Fragment as that screen's argument.
 */
public class CategoryIconSelectFragment extends BaseFragment implements View.OnClickListener
{
	public Activity activity;
	public Category category;
	public GridView iconsGrid;
	public CategoryIconCustomFragment adapter;
	public String categoryIconStringOriginal;
	public Menu thisMenu;
	public ImageView gd_rainbow;
	public ColorGradientDrawable rainbow = new ColorGradientDrawable(ColorGradientDrawable.Orientation.LEFT_RIGHT,new int[] {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000});

	public CategoryIconSelectFragment()
	{

	}

	/**
	 * The edited category goes back through navigateResult under the "category" key, carrying any
	 * icon or colour set here.
	 */
	private void GoBack()
	{
		Fragment fragment = new CategoriesEditStep2Fragment();
		Bundle args = new Bundle();
		args.putSerializable("category", category);
		fragment.setArguments(args);
		new FragmentNavigator().navigateResult(fragment);
	}

	private void setSelectedPosition()
	{
		String[] iconsArray = BaseActivity.getActivity.getResources().getStringArray(R.array.font_awesome_icons);
		int selectedPosition = -1;
		for (int i = 0; i < iconsArray.length; i++)
		{
			if (category.getResourceString().equals(iconsArray[i]))
			{
				selectedPosition = i;
				break;
			}
		}
		if (selectedPosition > -1)
		{
			iconsGrid.setSelection(selectedPosition);
		}
	}

	public void initView(View _rootView)
	{

		AppBar("Select Category Icon");

		iconsGrid = (GridView) _rootView.findViewById(R.id.gridView);

		setHasOptionsMenu(true);

		gd_rainbow = (ImageView) _rootView.findViewById(R.id.rainbow);
		// The rainbow colour picker is shown only on API 21 and above. Below that it is hidden and
		// has no click listener.
		if(Build.VERSION.SDK_INT < Float.parseFloat("21")) {
			gd_rainbow.setVisibility(View.GONE);
		}
		else{
			gd_rainbow.setOnClickListener(this);
		}
		adapter = new CategoryIconCustomFragment(getActivity(), category);
		iconsGrid.setAdapter(adapter);

		// A tap only stores the chosen icon name on the category. It takes effect when the screen
		// returns through GoBack or back.
		iconsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				try
				{
					category.setResourceString((String) (adapter.getItem(position)));
				}
				catch (java.lang.ClassCastException e)
				{

				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onBackPressed()
	{
		setDate();
		Fragment fragment = new CategoriesEditStep2Fragment();
		Bundle args = new Bundle();
		args.putSerializable("category", category);
		fragment.setArguments(args);
		new FragmentNavigator().navigateResult(fragment);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		switch (id)
		{
			// The update button returns with the current choice.
			case R.id.category_update:
				GoBack();
				break;
			// The back button first restores the icon captured in onCreateView. System back in
			// onBackPressed returns with the current choice instead.
			case R.id.back_button:
				category.setResourceString(categoryIconStringOriginal);
				GoBack();
				break;
			case R.id.rainbow:
				openDialog(false);
			default:
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu thisMenu, MenuInflater inflater)
	{
		this.thisMenu = thisMenu;

		// Item id 1 is matched in onOptionsItemSelected and returns like the update button.
		MenuItem item1 = thisMenu.add(Menu.NONE, 1, 2, "Select");
		item1.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		super.onCreateOptionsMenu(this.thisMenu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())
		{
			case 1:
				GoBack();
				break;
			default:
				break;
		}

		setHasOptionsMenu(true);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.category_icon_select, container, false);
		try
		{
			// Saves the starting icon so the back button can undo a selection. A missing or wrong
			// argument is caught, leaving category unset.
			category = (Category) this.getArguments().getSerializable("category");
			categoryIconStringOriginal = category.getResourceString();
		}
		catch (Exception ex)
		{

		}

		initView(rootView);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		BaseFragment.toast(CategoryIconSelectFragment.class.getSimpleName());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view,savedInstanceState);
	}

	/**
	 * On OK, the colour is stored on the category and a new adapter is set, so every cell repaints
	 * with it. Cancel only shows a toast and leaves BackColor as it was.
	 */
	public void openDialog(boolean supportsAlpha){
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, category.BackColor, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						category.BackColor = color;
						adapter = new CategoryIconCustomFragment(getActivity(),category);
						iconsGrid.setAdapter(adapter);

						dialog.getDialog().dismiss();
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						Toast.makeText(mContext, "cancel", Toast.LENGTH_SHORT).show();
					}
				});
		dialog.show();
	}
}
