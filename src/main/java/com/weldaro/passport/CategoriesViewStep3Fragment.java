/*
 * Shows the stored fields of one security unit as a read-only list, and lets the user reveal
 * passwords, edit the unit or delete it. onCreateView reads SecurityUnitId from the arguments,
 * loads the unit's Security entries through Data, and sets the title, icon and app bar. It also
 * installs a key-down callback. Four things clear the_layout and rebuild it from the securities
 * list: onResume, that callback, a password toggle and a matching activity result. The screen
 * setup and the header read entry 0 for the category name, group name and favourite flag, so the
 * list must not be empty. The options menu sends Delete to a confirmation dialog and Edit to
 * CategoriesViewStep3EditFragment.
 */
package com.weldaro.passport;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.utility.IconifyUtil;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;

import java.util.List;

public class CategoriesViewStep3Fragment extends BaseFragment implements View.OnClickListener {

	public ImageView CategoryEdit;
	public ImageView CategoryDelete;
	public ImageView category_edit;
	public ImageView category_delete;
	public ImageView category_icon;
	public LinearLayout data_view;
	public ImageView backButton;

	public View rootView;
	/**
	 * Key of the unit on screen; onCreateView sets it from the "SecurityUnitId" argument, and it
	 * is then used to load, edit and delete the unit.
	 */
	public Long SecurityUnitId;

	/**
	 * Entries loaded by getData. A list index doubles as a row position and is captured by row
	 * listeners, so the list must keep its order between a rebuild and a password toggle.
	 */
	public List<Security> securities;

	public CategoriesViewStep3Fragment()
	{
	}

	/**
	 * Adds the header, then one row per non-empty entry. Empty entries are skipped but keep their
	 * index: with three entries where index 1 is empty, rows get positions 0 and 2 and view ids 1
	 * and 3. Callers run deleteAllRows first, or the rows would be appended twice.
	 */
	private void BuildViewFromData()
	{
		addHeaderRow();
		for (int i = 0; i < securities.size(); i++)
		{
			if (!securities.get(i).getIsEmpty())
			{
				addItemRow(i);
			}
		}
	}

	/**
	 * Binds the edit and delete images and the data_view container, and writes the first entry's
	 * category name into header_text. It needs rootView set and securities loaded, which
	 * onCreateView does before populateData.
	 */
	private void Initialize()
	{
		CategoryEdit = (ImageView) rootView.findViewById(R.id.category_edit);
		CategoryEdit.setOnClickListener(this);

		CategoryDelete = (ImageView) rootView.findViewById(R.id.category_delete);
		CategoryDelete.setOnClickListener(this);

		data_view = (LinearLayout) rootView.findViewById(R.id.data_view);

		TextView field = (TextView) rootView.findViewById(R.id.header_text);
		field.setText(securities.get(0).getCategory().getTheValue());
	}

	/**
	 * The flag flips only for entries whose field is a password; other entries keep it unchanged,
	 * but the rows are still rebuilt. The full rebuild is what shows the new state, because
	 * addItemRow picks the input type and eye icon from the flag.
	 */
	private void ShowHidePasswordValue(int position)
	{
		if (securities.get(position).getField().getIsPassword() & securities.get(position).getShowPassword() == true)
		{
			securities.get(position).setShowPassword(false);
		}
		else
		{
			if (securities.get(position).getField().getIsPassword() & securities.get(position).getShowPassword() == false)
			{
				securities.get(position).setShowPassword(true);
			}
		}

		deleteAllRows();
		BuildViewFromData();
	}

	private void addAButton()
	{
		Button button = new Button(mContext);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		button.setText("Click to Add Another Button");
		button.setTextColor(Color.BLACK);
		button.setLayoutParams(buttonParams);
		button.setOnClickListener(this);
		LinearLayout theLayout = (LinearLayout) rootView.findViewById(R.id.the_layout);
		theLayout.addView(button);
	}

	/**
	 * Grey header row: a bold "Group Name" label and the first entry's group name split the width
	 * 65/35 through layout weights. A 75x60 star follows, filled when that entry is a favourite.
	 */
	private void addHeaderRow()
	{
		LinearLayout ll = new LinearLayout(mContext);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setBackgroundColor(getResources().getColor(R.color.ColorMidGrey));

		ll.setPadding(5, 10, 5, 10);
		ll.setLayoutParams(rowParams);

		TextView tvTitle = new TextView(mContext);
		TableLayout.LayoutParams tvTitleParam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, .65f);
		tvTitle.setTextSize(16);
		tvTitle.setPadding(5, 10, 5, 15);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setTextColor(getResources().getColor(R.color.ColorBlack));
		tvTitle.setLayoutParams(tvTitleParam);
		tvTitle.setText("Group Name");
		ll.addView(tvTitle);

		final TextView tvTitleMiddle = new TextView(mContext);
		TableLayout.LayoutParams tvTitleParamMiddle = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, .35f);
		tvTitleMiddle.setPadding(5, 10, 5, 10);
		tvTitleMiddle.setTextSize(14);
		tvTitleMiddle.setGravity(Gravity.CENTER_VERTICAL);
		tvTitleMiddle.setTextColor(getResources().getColor(R.color.ColorBlack));
		tvTitleMiddle.setLayoutParams(tvTitleParamMiddle);
		// The header value takes id 0. Item values use position + 1, so their ids never clash with
		// it.
		tvTitleMiddle.setId(0);
		// Every callback of this watcher calls BaseFragment.setDate, so one text change triggers
		// it three times.
		tvTitleMiddle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				BaseFragment.setDate();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				BaseFragment.setDate();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				BaseFragment.setDate();
			}
		});
		tvTitleMiddle.setInputType(InputType.TYPE_CLASS_TEXT);
		tvTitleMiddle.setText(securities.get(0).getSecurityGroup().getTheValue());
		ll.addView(tvTitleMiddle);

		ImageView tvTitleRight = new ImageView(mContext);
		LinearLayout.LayoutParams tvTitleParamRight = new LinearLayout.LayoutParams(75, 60);
		tvTitleParamRight.setMargins(0, 5, 5, 15);

		tvTitleRight.setLayoutParams(tvTitleParamRight);

		boolean IsFavorite = securities.get(0).getIsFavorite();
		if (IsFavorite == true)
		{
			tvTitleRight.setImageResource(R.drawable.star_selected);
		}
		else
		{
			tvTitleRight.setImageResource(R.drawable.star_un_rated_v3);
		}

		tvTitleRight.setLayoutParams(tvTitleParamRight);
		ll.addView(tvTitleRight);

		LinearLayout theLayout = (LinearLayout) rootView.findViewById(R.id.the_layout);
		theLayout.addView(ll);
	}

	/**
	 * Builds the row for the entry at _position: its field name, its value and, for password
	 * fields, an eye image that toggles visibility. The listeners capture _position as an index
	 * into securities.
	 */
	private void addItemRow(final int _position)
	{
		LinearLayout ll = new LinearLayout(mContext);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ll.setBackgroundResource(R.drawable.bottom_line_categories_grey);

		ll.setPadding(5, 10, 5, 10);
		ll.setLayoutParams(rowParams);

		TextView tvTitle = new TextView(mContext);
		TableLayout.LayoutParams tvTitleParam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, .65f);
		tvTitle.setTextSize(16);
		tvTitle.setPadding(5, 10, 5, 15);
		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setTextColor(getResources().getColor(R.color.ColorBlack));
		tvTitle.setLayoutParams(tvTitleParam);
		tvTitle.setText(securities.get(_position).getField().getTheValue());
		ll.addView(tvTitle);

		final TextView textMiddle = new TextView(mContext);
		TableLayout.LayoutParams tvTitleParamMiddle = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, .35f);
		textMiddle.setPadding(5, 10, 5, 10);
		textMiddle.setTextSize(BaseFragment.getTextSize());
		textMiddle.setAutoLinkMask(Linkify.ALL);
		textMiddle.setMinLines(1);

		textMiddle.setTextColor(getResources().getColor(R.color.ColorBlack));
		textMiddle.setLayoutParams(tvTitleParamMiddle);
		// Position 0 gets id 1, which leaves 0 to the header value.
		textMiddle.setId(_position + 1);
		String MyValue = null;
		// A null or empty value is shown as an empty string.
		if (securities.get(_position).getTheValue() == null || securities.get(_position).getTheValue() == "")
		{
			MyValue = "";
		}
		else
		{
			MyValue = securities.get(_position).getTheValue();
		}
		textMiddle.setText(MyValue);
		textMiddle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				BaseFragment.setDate();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				BaseFragment.setDate();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				BaseFragment.setDate();
			}
		});
		// Two cases get plain multi-line text and become selectable: a password field whose flag
		// says shown, and any non-password field. A hidden password is masked and gets neither
		// selection nor the long-click handler.
		boolean IsSelectable;
		if (securities.get(_position).getField().getIsPassword())
		{
			if (securities.get(_position).getField().getIsPassword() & securities.get(_position).getShowPassword() == true)
			{
				IsSelectable = true;
				textMiddle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			}
			else
			{
				// mask the password until it is shown
				textMiddle.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);

				IsSelectable = false;
			}

		}
		else
		{
			IsSelectable = true;
			textMiddle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		if (IsSelectable)
		{
			textMiddle.setTextIsSelectable(true);

			// On long click, attaches a watcher that snapshots the text before the first change
			// and, after any change, writes the snapshot back, so the displayed value stays as
			// loaded. Returning false lets the normal long-click handling, such as text selection,
			// go ahead.
			textMiddle.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View arg0)
				{
					try
					{
						// keep the text unchanged after a long click
						textMiddle.addTextChangedListener(new TextWatcher() {
							String textMiddleTextValue = "";
							// True while a snapshot is held; it is reset only after a restore.
							boolean textMiddleLast = false;
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after)
							{
								if (!textMiddleLast)
								{
									textMiddleLast = true;
									if (textMiddle.getText() != null)
									{
										textMiddleTextValue = textMiddle.getText().toString();
									}
									else
									{
										textMiddleTextValue = "";
									}
								}
							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count)
							{
								if (!textMiddle.getText().toString().equals(textMiddleTextValue))
								{
								}
							}

							@Override
							public void afterTextChanged(Editable s)
							{
								if (!textMiddle.getText().toString().equals(textMiddleTextValue))
								{
									// This setText fires the watcher again. On that pass the flag
									// is still true, so no new snapshot is taken, and the text now
									// equals the snapshot, so nothing is rewritten and there is no
									// loop.
									textMiddle.setText(textMiddleTextValue);
									textMiddleLast = false;
								}
							}
						});
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					return false;
				}
			});
		}
		ll.addView(textMiddle);

		// Every row gets this 105x80 image so the value column keeps the same width. Only password
		// rows get an icon and a click listener.
		ImageView tvTitleRight = new ImageView(mContext);
		LinearLayout.LayoutParams tvTitleParamRight = new LinearLayout.LayoutParams(105, 80);

		tvTitleParamRight.setMargins(10, 0, 10, 0);

		tvTitleRight.setLayoutParams(tvTitleParamRight);

		if (securities.get(_position).getField().getIsPassword())
		{
			// icon_eye_unselected2 is used while the value is hidden, icon_eye_unselected while it
			// is shown.
			if (securities.get(_position).getShowPassword() == false)
			{
				tvTitleRight.setImageResource(R.drawable.icon_eye_unselected2);
			}
			else
			{
				tvTitleRight.setImageResource(R.drawable.icon_eye_unselected);
			}

			tvTitleRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					BaseFragment.setDate();
					ShowHidePasswordValue(_position);
				}

			});
		}
		ll.addView(tvTitleRight);

		LinearLayout theLayout = (LinearLayout) rootView.findViewById(R.id.the_layout);
		theLayout.addView(ll);
	}

	/**
	 * Asks for confirmation, naming the first entry's category. The positive button deletes the
	 * whole unit by SecurityUnitId and closes this fragment; the negative one only dismisses the
	 * dialog. The last argument gives both button labels as one comma-separated string.
	 */
	private void categoryDelete()
	{
		AlertUtil.decisionAlert(mContext, "Category", "Do you want to delete this " + securities.get(0).getCategory().getTheValue(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case DialogInterface.BUTTON_POSITIVE:
						Data.getInstance().deleteSecurity(SecurityUnitId);
						dialog.dismiss();
						new FragmentNavigator().finish();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		}, "Ok,Cancel");
	}

	/**
	 * The Action VIEW_EDIT_DELETE is the same number onActivityResult checks as its request code.
	 */
	private void categoryEdit()
	{
		// Opens the edit screen, passing the action code and the unit key in its arguments.
		Fragment fragment = new CategoriesViewStep3EditFragment();
		Bundle args = new Bundle();
		args.putInt("Action", VIEW_EDIT_DELETE);
		args.putLong("SecurityUnitId", SecurityUnitId);
		fragment.setArguments(args);
		new FragmentNavigator().navigate(fragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Rebuilds only for this request code together with result code 1001. Any exception is
			// swallowed, which leaves the current rows as they are.
			if (requestCode == VIEW_EDIT_DELETE)
			{
				if (resultCode == 1001)
				{
					deleteAllRows();
					BuildViewFromData();
					setDate();
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed()
	{
		setDate();
		new FragmentNavigator().finish();
	}

	@Override
	public void onClick(View v)
	{
		// Every click first records the time via setDate. Only back_button then does anything:
		// other ids, including the edit and delete images bound in Initialize, stop after setDate.
		setDate();
		int id = v.getId();
		switch (id)
		{
			case R.id.back_button:
				new FragmentNavigator().finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The ids 1 and 2 are the values onOptionsItemSelected switches on. Edit always sits in
		// the bar, Delete only when there is room.
		MenuItem item1 = menu.add(Menu.NONE, 1, 2, "Delete");
		item1.setIcon(R.drawable.ic_action_delete);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		MenuItem item2 = menu.add(Menu.NONE, 2, 2, "Edit");
		item2.setIcon(R.drawable.ic_action_edit);
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				categoryDelete();
				break;
			case 2:
				categoryEdit();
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
		super.onCreate(savedInstanceState);

		Transporter.CurrentPage = Enums.UXName.CategoriesViewStep3Fragment;
		View rootView = inflater.inflate(R.layout.categories_view_step_3, container, false);
		// mContext comes from the container, so the fragment must be inflated into a parent. Every
		// row builder uses it.
		mContext = container.getContext();
		this.rootView = rootView;
		SecurityUnitId = this.getArguments().getLong("SecurityUnitId");

		// getData must run before populateData, because Initialize reads securities.get(0).
		getData();
		populateData();

		category_edit = (ImageView) rootView.findViewById(R.id.category_edit);
		category_delete = (ImageView) rootView.findViewById(R.id.category_delete);

		backButton = (ImageView) rootView.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		category_icon = (ImageView) rootView.findViewById(R.id.category_icon);
		String categoryIcon = securities.get(0).getCategory().getResourceString();
		// If the icon name cannot be applied, the exception is caught and the icon view stays as
		// inflated.
		try
		{
			IconifyUtil.ImageView(getActivity(), category_icon, categoryIcon);
		}
		catch (Exception e)
		{
			e.getMessage();
		}

		setHasOptionsMenu(true);

		AppBar(securities.get(0).getCategory().getTheValue());

		onKeyBoardHide();
		// Replaces the shared callback held in Transporter so that a key press rebuilds this
		// fragment's rows. Whichever fragment assigns it last receives the calls.
		Transporter.mIButtonAction = new IButtonAction()
		{
			@Override
			public void OnKeyDown()
			{
				deleteAllRows();
				BuildViewFromData();
			}
		};
		return rootView;
	}

	/**
	 * the_layout holds both the header and the item rows. removeAllViewsInLayout drops the
	 * children without requesting a layout pass itself; the later addView calls do that.
	 */
	private void deleteAllRows()
	{
		LinearLayout theLayout = (LinearLayout) rootView.findViewById(R.id.the_layout);
		theLayout.removeAllViewsInLayout();
	}

	/**
	 * Loads the unit's entries and hides every password, so each visit starts masked whatever the
	 * flag held before.
	 */
	private void getData()
	{
		securities = Data.getInstance().getSecurityBy(SecurityUnitId);
		for (Security s : securities)
		{
			s.setShowPassword(false);
		}
	}

	private void populateData()
	{
		Initialize();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rows are rebuilt from the in-memory list on every resume. Clearing first keeps the
		// header and rows from appearing twice.
		deleteAllRows();
		BuildViewFromData();
		setDate();
		BaseFragment.toast(CategoriesViewStep3Fragment.class.getSimpleName());
	}
}
