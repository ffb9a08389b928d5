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
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.FieldDao;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityDao;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

import java.util.List;

/**
 * Edit Field
 *
 */
public class FieldEditStep2Fragment extends BaseFragment implements View.OnClickListener {

	public AppSystem appSystem;
	public View rootView;
	public Context mContext;
	public GridView gridview;

	public EditText item_name;
	public CheckBox item_is_Password;
	public CheckBox item_Password_Generator;
	public CheckBox item_enabled;

	/**
	 * _field supplies the id and the initial form values; field is a second copy loaded from the
	 * same id and serves as the baseline for the unchanged-name checks.
	 */
	public Field _field;
	public Field field;
	public Boolean ReadOnlyMode = false;

	public Menu theContextMenu;

	public boolean isLoading = true;

	public final int VIEW_EDIT_DELETE = 102;
	/**
	 * Once a checkbox click sets this it is never reset, so later name checks treat the flags as
	 * changed.
	 */
	public boolean checkBoxClicked;

	private void DeleteItem() {

		DialogInterface.OnClickListener listRes = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				switch (whichButton) {
				// Only the positive button deletes and closes the screen.
				case DialogInterface.BUTTON_POSITIVE:

					Data.getInstance().deleteField(_field.getFieldId());
					dialog.dismiss();

					FragmentNavigator fragmentNavigator = new FragmentNavigator();

					fragmentNavigator.finish();

					break;
				case DialogInterface.BUTTON_NEGATIVE:

					dialog.dismiss();

					break;
				}
			}
		};

		AlertUtil.decisionAlert(mContext, "Field", "Do you want to delete " + item_name.getText().toString(),
				listRes, "Ok,Cancel");
		Transporter.SearchBlock = null;
	}

	private void LoadData() {
		// **
		// Load initial data
		// ****************
		item_name.setText(_field.getTheValue());
		item_is_Password.setChecked(_field.getIsPassword());

		item_enabled.setChecked(_field.getEnabled());
		item_Password_Generator.setChecked(_field.getShowPasswordGenerator());
	}

	private void UpdateItem() {

		setDate();

		// *****
		// check that the name text exists
		// *****
		if (item_name.getText() != null) {
			Field userSelect = new Field();

			userSelect.setTheValue(item_name.getText().toString());
			userSelect.setIsPassword(item_is_Password.isChecked());
			userSelect.setEnabled(item_enabled.isChecked());
			userSelect.setShowPasswordGenerator(item_Password_Generator.isChecked());
			// Reusing the existing id makes insertOrReplace overwrite this field's row rather than
			// add one.
			userSelect.setFieldId(_field.getFieldId());

			Long result = DataModule.getDatabaseContext().getFieldDao().insertOrReplace(userSelect);

			// if the result is success, exit this fragment
			if (result != null && result > 0) {
				FragmentNavigator fragmentNavigator = new FragmentNavigator();

				fragmentNavigator.finish();
			}
			// give user another chance to change data
			else {
				AlertUtil.confirmationAlert(mContext, "Field Update", "Problem updating Field.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});
			}

		} else {
			AlertUtil.confirmationAlert(mContext, "Field Add", "Please add Field name to add.",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});

		}

		Transporter.SearchBlock = null;

	}


	/**
	 * Decides whether the save item is shown. Empty name: no. Name equal to the stored one: only
	 * once a checkbox has been clicked, because only the flags can have changed and the uniqueness
	 * query would match the field itself. Any other name: only if no Field already has it.
	 * Example: editing "Email" and typing "Email" back hides save until a checkbox is clicked;
	 * typing a name another field uses turns the text red and hides save.
	 */
	private boolean checkCategoryName() {
		boolean canSave = false;
		if (item_name.getText().toString().length() > 0) {

			if (!checkBoxClicked) {
				if (field.getTheValue().equals(item_name.getText().toString())) {
					return false;
				}
			}

			if (checkBoxClicked) {
				if (field.getTheValue().equals(item_name.getText().toString())) {
					return true;
				}
			}

			List<Field> results = DataModule.getDatabaseContext().getFieldDao().queryBuilder().where(FieldDao.Properties.TheValue.eq(item_name.getText().toString())).list();

			if (results == null || results.size() <= 0) {

				item_name.setTextColor(getResources().getColor(R.color.green));
				canSave = true;
			} else {

				item_name.setTextColor(getResources().getColor(R.color.red));

				// if name is already in system, do not show save button
				canSave = false;
			}

		} else {
			// if the field has no name, do not show save button
			canSave = false;
		}

		return canSave;
	}

	private void getFieldData() {

		try {

			// The id comes from FieldEditStep1Fragment under "FieldId".
			Long tempId = getArguments().getLong("FieldId");

			_field = Data.getInstance().getField(tempId);
			field = Data.getInstance().getField(tempId);

			// a field already holding values may not be deleted
			List<Security> securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(tempId)).where(SecurityDao.Properties.TheValue.gt("")).list();

			if (securities != null && securities.size() > 0) {
				// ReadOnlyMode hides Delete and, in onCreateView, disables the enabled checkbox.
				ReadOnlyMode = true;
			}

			LoadData();

		} catch (Exception e) {
			e.getMessage();
		}

	}

	// **************
	// Show ACTION BUTTON
	// ***************
	private void setContextMenu(Menu menu) {
		// The menu is rebuilt from scratch on each text change and checkbox click, so items never
		// pile up.
		menu.clear();

		// **
		// Delete Button
		// **
		if (!ReadOnlyMode) {
			// Id 1 deletes and id 2 saves in onOptionsItemSelected; the two places must stay in
			// step.
			MenuItem menu1 = menu.add(0, 1, 1, "Delete");
			menu1.setIcon(R.drawable.ic_action_delete);
			menu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		}

		// **
		// Save Button
		// **
		if (checkCategoryName()) {
			MenuItem menu2 = menu.add(0, 2, 1, "Add");
			menu2.setIcon(R.drawable.ic_action_accept);
			menu2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		// Kept so the text and checkbox listeners can rebuild the menu later.
		theContextMenu = menu;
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

		case R.id.item_is_password:
			checkBoxClicked = true;
			setContextMenu(theContextMenu);
			break;
		case R.id.item_enabled:
			checkBoxClicked = true;
			setContextMenu(theContextMenu);
			break;
		case R.id.item_password_generator:
			checkBoxClicked = true;
			setContextMenu(theContextMenu);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		toast(FieldEditStep2Fragment.class.getSimpleName());
	}

	// **************************
	// set CONTEXT MENU
	// **************************
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		setContextMenu(menu);
		// theContextMenu is the same menu setContextMenu has just filled.
		super.onCreateOptionsMenu(theContextMenu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Transporter.CurrentPage = Enums.UXName.FieldEditStep2Fragment;

		rootView = inflater.inflate(R.layout.field_edit_step_2, container, false);
		mContext = container.getContext();

		System.gc();

		item_name = (EditText) rootView.findViewById(R.id.item_name);
		item_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				setDate();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setDate();
				// LoadData's setText fires this watcher inside onCreateView, before any menu has
				// been created, so the rebuild is skipped until loading ends.
				if (!isLoading) {
					setContextMenu(theContextMenu);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDate();
			}
		});

		item_is_Password = (CheckBox) rootView.findViewById(R.id.item_is_password);
		item_is_Password.setOnClickListener(this);

		item_enabled = (CheckBox) rootView.findViewById(R.id.item_enabled);
		item_enabled.setOnClickListener(this);

		item_Password_Generator = (CheckBox) rootView.findViewById(R.id.item_password_generator);
		item_Password_Generator.setOnClickListener(this);

		// Runs before setHasOptionsMenu so field and ReadOnlyMode are set when the menu is first
		// built.
		getFieldData();
		setHasOptionsMenu(true);

		if (ReadOnlyMode) {
			item_enabled.setEnabled(false);
		}

		AppBar("Field - Edit");
		onKeyBoardHide();
		isLoading = false;
		return rootView;
	}

	/*
	 * Delete or save
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:

			DeleteItem();
			setDate();
			break;

		case 2:

			UpdateItem();
			setDate();

			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
