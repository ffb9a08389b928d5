/*
 * Loads all Security records of one security group, shows them as an editable form, and writes the
 * edits back to the database. onCreateView reads the group id from the fragment arguments,
 * BuildUIData fills the securities list, and BuildViewFromData adds a header row (group name and
 * favorite star) and then one row per record to the layout the_layout. The securities list and the
 * view ids are shared state: id 0 is the group name field and position + 1 is each value field,
 * and getCacheData, UpdateData and categoryEdit find fields by those ids. Each action that
 * rebuilds the rows first copies typed text into securities and sets isLoading, so the rebuild is
 * not taken as user edits. Saving through categoryEdit needs a non-empty group name.
 */
package com.weldaro.passport;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.PasswordUtil;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.utility.IconifyUtil;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;

import java.util.Date;
import java.util.List;

public class CategoriesViewStep3EditFragment extends BaseFragment implements View.OnClickListener {

	public LinearLayout parent;
	/**
	 * Entry 0 supplies the category, the favorite flag and the group name for the header, the
	 * title and every saved record, so the list must hold at least one entry.
	 */
	public List<Security> securities;
	public View rootView;
	/**
	 * Starts true so that the setText calls of the first build in onCreateView leave rows
	 * unmarked; onCreateView sets it to false only after that build.
	 */
	public boolean isLoading = true;
	/**
	 * Group id read from the arguments; after UpdateData it holds the id returned by the group
	 * insertOrReplace.
	 */
	public Long SecurityUnitId;
	public ImageView category_icon;
	
	public ImageView CategoryUpdate;

	public ImageView backButton;

	/**
	 * Replaces securities with the records of group SecurityUnitId, so it must run before any
	 * method that reads the list.
	 */
	private void BuildUIData() {
		securities = Data.getInstance().getSecurityBy(SecurityUnitId);

		for (Security security : securities) {
			// Every time the data loads, password fields start masked, and the group name is taken
			// from the group; a rebuild then shows the name as last typed.
			security.setShowPassword(false);
			security.setGroupName(security.getSecurityGroup().getTheValue());
		}
	}

	/**
	 * The header goes in first, then row i for each index i, so value field ids 1..n line up with
	 * list positions 0..n-1.
	 */
	private void BuildViewFromData() {
		addHeaderRow();
		for (int i = 0; i < securities.size(); i++) {
			addItemRow(i);
		}
	}

	/**
	 * The flag is stored only on entry 0; UpdateData copies entry 0's flag to every record it
	 * saves.
	 */
	private void SetFavorite(boolean _value) {
		isLoading = true;
		securities.get(0).setIsFavorite(_value);
		// Typed text is copied back first, because the rebuild recreates the rows from securities.
		getCacheData();
		deleteAllRows();
		BuildViewFromData();
		isLoading = false;
	}

	/**
	 * Flips showPassword only for password fields; for example, a masked password at position 2
	 * goes from false to true, and the rebuilt row gets multi-line text input and the
	 * icon_eye_unselected image.
	 */
	private void ShowHidePasswordValue(int _position) {

		isLoading = true;
		setDate();
		if (securities.get(_position).getField().getIsPassword()
				& securities.get(_position).getShowPassword()) {
			securities.get(_position).setShowPassword(false);
		} else if (securities.get(_position).getField().getIsPassword()
				& !securities.get(_position).getShowPassword()) {
			securities.get(_position).setShowPassword(true);
		}
		getCacheData();
		deleteAllRows();
		BuildViewFromData();
		isLoading = false;

	}

	/**
	 * The group is saved first because its returned id is written into every security;
	 * insertOrReplace with SecurityGroupId set to SecurityUnitId overwrites the existing group
	 * row.
	 */
	private void UpdateData() {

		SecurityGroup sg = new SecurityGroup();
		// Id 0 is the group name EditText created in addHeaderRow.
		EditText groupName = (EditText) rootView.findViewById(0);
		sg.setSecurityGroupId(SecurityUnitId);
		sg.setTheValue(groupName.getText().toString());
		SecurityUnitId = DataModule.getDatabaseContext()
				.getSecurityGroupDao().insertOrReplace(sg);
		for (int i = 0; i < securities.size(); i++) {
			// Each record is rebuilt as a new Security, taking category and favorite flag from
			// entry 0 and a fresh timestamp, and keeping its own id, field, value and password
			// flag.
			Security security = new Security();
			security.setCategoryId(securities.get(0).getCategoryId());
			security.setIsPassword(securities.get(i).getIsPassword());
			security.setFieldId(securities.get(i).getFieldId());
			security.setSecurityGroupId(SecurityUnitId);
			security.setGroupName(securities.get(i).getGroupName());
			security.setIsFavorite(securities.get(0).getIsFavorite());
			security.setDateTime(new Date().getTime());
			security.setSecurityId(securities.get(i).getSecurityId());
			security.setTheValue(securities.get(i).getTheValue());
			// A record with no id yet is inserted as new; a record with an id goes through
			// insertOrReplace so its stored row is overwritten.
			if (securities.get(i).getSecurityId() == null) {
				DataModule.getDatabaseContext().getSecurityDao()
						.insert(security);
			} else {
				DataModule.getDatabaseContext().getSecurityDao()
						.insertOrReplace(security);
			}
		}

		Transporter.SearchBlock = null;
	}

	/**
	 * Clears the header and all item rows; removeAllViewsInLayout removes them without requesting
	 * a new layout pass, and the following BuildViewFromData adds the new views.
	 */
	private void deleteAllRows() {
		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.the_layout);
		ll.removeAllViewsInLayout();
	}

	private void addHeaderRow() {
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		LinearLayout parent = new LinearLayout(mContext);
		parent.setPadding(5, 10, 5, 10);
		parent.setBackgroundColor(getResources().getColor(R.color.ColorMidGrey));
		parent.setLayoutParams(rowParams);

		TextView textLeft = new TextView(mContext);
		// Inside the horizontal row, the leftover width is shared by weight: label 6 and field 3,
		// so the label gets two thirds of it.
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 6.0f);

		textLeft.setTextSize(16);
		textLeft.setPadding(5, 10, 5, 15);
		textLeft.setTypeface(Typeface.DEFAULT_BOLD);
		textLeft.setTextColor(getResources().getColor(R.color.ColorBlack));
		textLeft.setLayoutParams(layoutParams);
		textLeft.setText("Group Name");
		parent.addView(textLeft);

		EditText textMiddle = new EditText(mContext);
		TableLayout.LayoutParams layoutParams2 = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f);
		textMiddle.setPadding(5, 10, 5, 10);
		textMiddle.setTextSize(14);
		textMiddle.setGravity(Gravity.CENTER_VERTICAL);
		textMiddle.setTextColor(getResources().getColor(R.color.ColorBlack));

		textMiddle.setLayoutParams(layoutParams2);
		// Id 0 is what UpdateData, getCacheData and categoryEdit look up to read the group name.
		textMiddle.setId(0);
		textMiddle
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);

		textMiddle.setInputType(InputType.TYPE_CLASS_TEXT);
		// After getCacheData every entry holds the typed name, so a rebuild shows the group name
		// as typed.
		textMiddle.setText(securities.get(0).getGroupName());
		// The header watcher only calls setDate; unlike the item rows it never marks anything as
		// changed.
		textMiddle.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				setDate();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				setDate();
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setDate();
			}
		});

		parent.addView(textMiddle);

		ImageView imageRight = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75, 60);
		params.setMargins(0, 5, 5, 15);
		imageRight.setLayoutParams(params);
		// Image and listener follow entry 0's flag, and each click passes the opposite value, so
		// after the rebuild the star shows the other state.
		if (securities.get(0).getIsFavorite()) {
			imageRight.setImageResource(R.drawable.star_selected);
			imageRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setDate();
					SetFavorite(false);
				}
			});
		} else {
			imageRight.setImageResource(R.drawable.star_un_rated_v3);
			imageRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setDate();
					SetFavorite(true);
				}
			});
		}
		imageRight.setLayoutParams(params);
		parent.addView(imageRight);
		LinearLayout the_layout = (LinearLayout) rootView
				.findViewById(R.id.the_layout);
		the_layout.addView(parent);
	}

	/**
	 * Builds one row: the field label, the value EditText with id position + 1, a generator button
	 * slot and an eye button slot.
	 */
	private void addItemRow(final int _position) {
		LinearLayout parent = new LinearLayout(mContext);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parent.setBackgroundResource(R.drawable.bottom_line_categories_grey);
		parent.setPadding(10, 5, 10, 10);
		parent.setLayoutParams(p);

		TextView textLeft = new TextView(mContext);
		// Label weight 0.65 against field weight 0.35 splits the leftover row width roughly two to
		// one.
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0.65f);
		textLeft.setTextSize(16);
		textLeft.setPadding(5, 10, 0, 15);
		textLeft.setGravity(Gravity.CENTER_VERTICAL);
		textLeft.setTypeface(Typeface.DEFAULT_BOLD);
		textLeft.setTextColor(getResources().getColor(R.color.ColorBlack));

		textLeft.setLayoutParams(layoutParams);
		textLeft.setText(securities.get(_position).getField().getTheValue());
		parent.addView(textLeft);

		final EditText textMiddle = new EditText(mContext);
		TableLayout.LayoutParams layoutParams2 = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0.35f);
		textMiddle.setPadding(5, 10, 5, 10);
		textMiddle.setTextSize(BaseFragment.getTextSize());
		textMiddle.setMinLines(1);

		textMiddle
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);

		// The changed flag lives on the Security, so a row edited before a rebuild stays red
		// afterwards.
		if (securities.get(_position).getChanged()) {
			textMiddle.setTextColor(getResources().getColor(R.color.ColorRed));
		} else {
			textMiddle.setTextColor(getResources()
					.getColor(R.color.ColorBlack));
		}
		textMiddle.setLayoutParams(layoutParams2);
		// Position 0 gets id 1, so no value field shares id 0 with the group name field.
		textMiddle.setId(_position + 1);
		textMiddle.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				setDate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				setDate();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setDate();
				// Typing marks the row only when isLoading is false; the generator button also
				// counts, because its setText runs with isLoading false and turns the row red.
				if (!isLoading) {
					textMiddle
							.setTextColor(getResources().getColor(R.color.ColorRed));
					securities.get(_position).setChanged(true);
				}

			}

		});
		final String value;
		// A null value is shown as empty text.
		if (securities.get(_position).getTheValue() == null
				|| securities.get(_position).getTheValue() == "") {
			value = "";
		} else {
			value = securities.get(_position).getTheValue();
		}

		textMiddle.setText(value);

		// Masked password fields use the password variation; shown passwords and all other fields
		// use plain multi-line text.
		if (securities.get(_position).getField().getIsPassword()) {
			if (securities.get(_position).getField().getIsPassword()
					& securities.get(_position).getShowPassword()) {

				textMiddle.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			} else {
				textMiddle.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

		} else {
			textMiddle.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}

		

		parent.addView(textMiddle);

		ImageView imageRightA = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(105, 80);
		params.setMargins(0, 10, 10, 0);
		imageRightA.setLayoutParams(params);

		imageRightA.setLayoutParams(params);
		imageRightA.setPadding(0, 0, 30, 0);

		ImageView imageRightB = new ImageView(mContext);
		LinearLayout.LayoutParams paramsEye = new LinearLayout.LayoutParams(
				105, 80);
		paramsEye.setMargins(10, 10, 10, 0);
		imageRightB.setLayoutParams(paramsEye);
		imageRightB.setPadding(0, 0, 20, 0);

		// Only fields flagged for the generator get the icon and click; otherwise imageRightA
		// stays empty but is still added inside l1, so each row keeps the same slots.
		if (securities.get(_position).getField().getShowPasswordGenerator()) {
			imageRightA.setImageResource(R.drawable.ic_action_edit_light);
			imageRightA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Password p = Data.getInstance().getPassword();
					// Builds a password from the Password settings held by Data and puts it into
					// the field, which fires the watcher above.
					String pass = PasswordUtil.GeneratePassword(p);
					textMiddle.setText(pass);
				}
			});
		}

		// The eye is active only for password fields; icon_eye_unselected2 is shown while the
		// value is masked.
		if (securities.get(_position).getField().getIsPassword()) {
			if (!securities.get(_position).getShowPassword()) {
				imageRightB.setImageResource(R.drawable.icon_eye_unselected2);
			} else {
				imageRightB.setImageResource(R.drawable.icon_eye_unselected);
			}
			imageRightB.setOnClickListener(view -> {
                setDate();
                ShowHidePasswordValue(_position);
            });
		}

		// Each button sits in its own 100 by 75 box, centered vertically in the row.
		LinearLayout l1 = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100,
				75);
		l1.setLayoutParams(lp);
		l1.setGravity(Gravity.CENTER_VERTICAL);
		l1.addView(imageRightA);
		parent.addView(l1);

		LinearLayout l2 = new LinearLayout(mContext);
		l2.setLayoutParams(lp);
		l2.setGravity(Gravity.CENTER_VERTICAL);
		l2.addView(imageRightB);
		parent.addView(l2);

		LinearLayout the_layout = (LinearLayout) rootView
				.findViewById(R.id.the_layout);
		the_layout.addView(parent);
	}

	/**
	 * Copies typed text into securities first, so UpdateData saves what is on screen, not the
	 * values loaded at start.
	 */
	private void categoryEdit() {

		getCacheData();
		EditText groupName = (EditText) rootView.findViewById(0);
		String title = ((TextView) rootView.findViewById(R.id.header_text))
				.getText().toString();
		// An empty name, length 0, saves nothing and shows a dialog titled with the header text;
		// any other name saves and leaves the screen.
		if (groupName.getText().toString().length() > 0) {
			UpdateData();

			FragmentNavigator fn = new FragmentNavigator();
			fn.finish();
		} else {

			String message = "Please supply a GroupName";
			AlertUtil.confirmationAlert(mContext, title, message,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							dialogInterface.dismiss();
						}

					});
		}

	}

	// Row value fields carry the id position + 1; id 0 is the group name field.
	private void getCacheData() {
		// Each entry takes the text of its own field and the same group name; the rows must be
		// built when this runs, since every id 0..n lookup expects a field.
		int i = 0;
		while (i < securities.size()) {
			Security security = securities.get(i);
			EditText editText = (EditText) rootView.findViewById(i + 1);
			String value = editText.getText().toString();
			security.setTheValue(value);
			security.setGroupName(((EditText) rootView.findViewById(0)).getText().toString());
			i++;
		}
	}

	public void ChangeTextColor(int _textboxId) {
	}

	/**
	 * Leaves without calling UpdateData, so edits not yet saved are not written.
	 */
	@Override
	public void onBackPressed() {
		setDate();
		FragmentNavigator fn = new FragmentNavigator();
		fn.finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		final int id = view.getId();
		// The back button leaves without saving; the update button takes the same save path as
		// menu item 1.
		if (id == R.id.back_button) {
			FragmentNavigator fn = new FragmentNavigator();
			fn.finish();
		} else if (id == R.id.category_update) {
			categoryEdit();
		}

	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

		// Item id 1 is matched in onOptionsItemSelected and runs categoryEdit.
		MenuItem m = menu.add(0, 1, 2, "Edit");
		m.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
		m.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must be present and the container non-null; getLong returns 0 when the
		// SecurityUnitId key is missing.
		super.onCreate(savedInstanceState);
		Transporter.CurrentPage = Enums.UXName.CategoriesViewStep3EditFragment;
		rootView = inflater.inflate(
				R.layout.categories_view_step_3_edit, container, false);
		mContext = container.getContext();
		Bundle b = getArguments();
		SecurityUnitId = b.getLong("SecurityUnitId");
		CategoryUpdate = (ImageView)rootView.findViewById(R.id.category_update);
		CategoryUpdate.setOnClickListener(this);
		CategoryUpdate.setFocusable(true);
		backButton = (ImageView)rootView.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		parent = (LinearLayout) rootView.findViewById(R.id.parent);
		// Must run before the header text and BuildViewFromData, which both read securities.
		BuildUIData();
		setHasOptionsMenu(true);
		TextView header = (TextView) rootView.findViewById(R.id.header_text);

		header.setText(securities.get(0).getCategory().getTheValue() + " - Edit");
		BuildViewFromData();
		category_icon = (ImageView) rootView.findViewById(R.id.category_icon);
		String drawableName = securities.get(0).getCategory().getResourceString();
		IconifyUtil.ImageView(getActivity(), category_icon, drawableName);
		AppBar(securities.get(0).getCategory().getTheValue() + " - Edit");
		onKeyBoardHide();
		isLoading = false;

        // Each call of OnKeyDown on this callback rebuilds the form from securities while keeping
        // what was typed.
        Transporter.mIButtonAction = new IButtonAction() {
			@Override
            public void OnKeyDown() {
                // Copy the typed values back before the rows are rebuilt from securities. As in
                // SetFavorite, isLoading keeps the rebuild's setText from marking rows as changed.
                isLoading = true;
                getCacheData();
                deleteAllRows();
                BuildViewFromData();
                isLoading = false;
            }
		};
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Edit item added in onCreateOptionsMenu, saving the same way as the update button.
		case 1:
			categoryEdit();
			break;
		}

		setHasOptionsMenu(true);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the simple class name to toast on every resume.
		toast(CategoriesViewStep3EditFragment.class.getSimpleName());
	}
}
