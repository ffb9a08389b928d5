/*
 * Collects a new field's name and three flags and inserts it through the FieldDao. After view
 * setup ends, each name change and each checkbox click runs checkFieldName, which looks up fields
 * with the same TheValue, colours the name green or red, and turns the options menu on only for a
 * non-empty name that is not yet used. That menu holds one "Add" item with id 1, which
 * onOptionsItemSelected sends to AddItem. A positive insert result closes the screen; any other
 * result shows an alert and keeps the input.
 */
package com.weldaro.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.FieldDao;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.List;

/**
 * Add Field
 *
 */
public class FieldEditStep2AddFragment extends BaseFragment implements View.OnClickListener {

	public AppSystem appSystem;
	public GridView gridview;

	public Context mContext;

	public EditText item_name;
	public CheckBox item_password;
	public CheckBox item_password_generator;
	public CheckBox item_enabled;
	/**
	 * True until onCreateView has wired every view; afterTextChanged checks it before calling
	 * checkFieldName.
	 */
	public boolean isLoading = true;


	private void AddItem() {
		// fill in user input value to the Field.
		Field userSelect = new Field();
		userSelect.setTheValue(item_name.getText().toString());
		userSelect.setIsPassword(item_password.isChecked());
		userSelect.setEnabled(item_enabled.isChecked());
		userSelect.setShowPasswordGenerator(item_password_generator.isChecked());

		// A null result, or a value of 0 or less, counts as failure below.
		Long result = DataModule.getDatabaseContext().getFieldDao().insertOrReplace(userSelect);

		// Exit from current fragment if insert is success.
		if (result != null && result > 0) {
			FragmentNavigator fragmentNavigator = new FragmentNavigator();

			fragmentNavigator.finish();
		}
		// Keep the user on the same page if failed to insert.
		else {
			AlertUtil.confirmationAlert(mContext, "Field Add", "Problem inserting Field.", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}

	}

	private void checkFieldName() {
		if (item_name.getText().toString().length() > 0) {
			// The match is an exact equality on TheValue. Example: with "Email" stored, typing
			// "Email" turns the text red and removes the menu, while "Email2" turns it green and
			// shows it.
			List<Field> results = DataModule.getDatabaseContext().getFieldDao().queryBuilder().where(FieldDao.Properties.TheValue.eq(item_name.getText().toString())).list();

			if (results == null || results.size() <= 0) {

				item_name.setTextColor(getResources().getColor(R.color.green));
				// When this is true, the fragment's onCreateOptionsMenu adds the Add entry; when
				// it is false, that entry is not shown.
				setHasOptionsMenu(true);
			} else {

				item_name.setTextColor(getResources().getColor(R.color.red));
				// if name is already in system, do not show save button
				setHasOptionsMenu(false);
			}

		} else {
			// if the field has no name, do not show save button
			setHasOptionsMenu(false);
		}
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

		switch (v.getId()) {
		case R.id.back_button:
			FragmentNavigator fragmentNavigator = new FragmentNavigator();

			fragmentNavigator.finish();

			break;

		// Checkbox clicks run the name check again, which sets the menu state for the current
		// name.
		case R.id.item_is_password:
			checkFieldName();
			break;
		case R.id.item_enabled:
			checkFieldName();
			break;
		case R.id.item_password_generator:
			checkFieldName();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		toast(FieldEditStep2AddFragment.class.getSimpleName());
	}

	// **************************
	// set CONTEXT MENU
	// **************************
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 1 is the only id that onOptionsItemSelected acts on.
		MenuItem menu1 = menu.add(0, 1, 3, "Add");
		menu1.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_add));
		menu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The options menu is not enabled here; the Add item appears only after checkFieldName
	 * accepts a name.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Transporter.CurrentPage = Enums.UXName.FieldEditStep2AddFragment;

		View rootView = inflater.inflate(R.layout.field_edit_step_2, container, false);
		mContext = container.getContext();

		item_name = (EditText) rootView.findViewById(R.id.item_name);
		item_name.setOnClickListener(this);
		item_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				setDate();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setDate();
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!isLoading){
					checkFieldName();
				}
				setDate();
			}
		});

		item_password = (CheckBox) rootView.findViewById(R.id.item_is_password);
		item_password.setOnClickListener(this);

		item_enabled = (CheckBox) rootView.findViewById(R.id.item_enabled);
		item_enabled.setOnClickListener(this);

		item_password_generator = (CheckBox) rootView.findViewById(R.id.item_password_generator);
		item_password_generator.setOnClickListener(this);
		System.gc();


		AppBar("Field - Add");
		onKeyBoardHide();
		// Cleared last, so afterTextChanged starts validating only once every view above is
		// assigned.
		isLoading = false;

		return rootView;
	}

	/*
	 * Add
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case 1: {
			AddItem();
			break;
		}
		}

		return super.onOptionsItemSelected(item);
	}
}
