/*
 * Shows a form for adding a new group of security entries to one category, and saves that group.
 * onCreateView loads the category from the CategoryId argument. BuildUIData then fills the static
 * securities list with one entry per category field, and BuildViewFromData turns that list into a
 * group-name row plus one editable row per entry. Typed text stays only in the EditTexts until
 * getCacheData copies it back by view id (0 for the group name, position + 1 for each row), so
 * rebuilds and saves call it first. categoryAdd checks the group name, and AddData inserts the
 * group and every entry before the page closes.
 */
package com.weldaro.passport;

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
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityDao;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.passport.database.modules.SecurityGroupDao;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CategoriesViewStep3AddFragment  extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. Every field lookup goes through it by the numeric ids given to
     * the generated EditTexts, so those ids must stay unique within it.
     */
    public View rootView;
    public ImageView CategoryAdd;
    public ImageView category_icon;
    public ImageView backButton;

    /**
     * Loaded by getCategory. Its value supplies both the header text and the app bar title, so it
     * must be set before either is written.
     */
    public Category _category;
    /**
     * Category fields of the current category, reloaded whenever BuildUIData rebuilds securities.
     * Their sequence numbers may be rewritten and saved there.
     */
    public List<CategoryField> _categoryField;
    /**
     * Static, so the list being edited outlives this fragment instance and is rebuilt only while
     * it is null or holds another category. AddData clears it only after a successful save, so an
     * unsaved form is restored the next time this page opens for the same category.
     */
    public static List<Security> securities;
    /**
     * Read from the fragment arguments. It keys the category lookup, the field lookup and the
     * check of whether the static securities list belongs to this category.
     */
    public Long categoryId;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // Item id 1 is the only id that onOptionsItemSelected maps to categoryAdd, so both must
        // change together.
        MenuItem add = menu.add(Menu.NONE, 1, 2, "Add");
        add.setIcon(R.drawable.ic_action_add);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar "Add" item takes the same save path as the on-screen add icon.
            case 1:
                categoryAdd();
                break;
        }
        this.setHasOptionsMenu(true);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The on-screen add icon validates and saves. The page closes only when AddData
            // succeeds.
            case R.id.category_add:
                categoryAdd();
                break;

            // Closes without saving. securities keeps whatever values were last copied back, so
            // reopening the same category shows them again.
            case R.id.back_button:
                FragmentNavigator navigator = new FragmentNavigator();
                navigator.finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Transporter.CurrentPage = Enums.UXName.CategoriesViewStep3AddFragment;
        rootView = inflater.inflate(R.layout.categories_view_step_3_add, container, false);
        mContext = container.getContext();

        // Bundle.getLong returns 0 when the key is absent, and that 0 would then be used for the
        // category and field lookups.
        categoryId = getArguments().getLong("CategoryId");

        CategoryAdd = (ImageView) rootView.findViewById(R.id.category_add);
        CategoryAdd.setOnClickListener(this);

        category_icon = (ImageView) rootView.findViewById(R.id.category_icon);

        backButton = (ImageView)rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // Must run before the header and app bar titles below, because both read _category.
        getCategory();

        //Set the initial UI
        BuildUIData();
        ((TextView)rootView.findViewById(R.id.header_text)).setText(_category.getTheValue() + " - Add");
        BuildViewFromData();
        this.setHasOptionsMenu(true);

        AppBar(_category.getTheValue() + " - Add");
        onKeyBoardHide();

        // Key-down copies the typed values back, then rebuilds every row from securities.
        Transporter.mIButtonAction = new IButtonAction() {
            @Override
            public void OnKeyDown() {
                // Values are copied out before the rows are removed. After deleteAllRows the
                // EditTexts are gone, and the rebuilt rows are filled from securities.
                getCacheData();
                deleteAllRows();
                BuildViewFromData();
            }
        };

        return rootView;
    }

    private void getCategory(){
        // Fetches the single category for categoryId. The result is used as is, without a null
        // check, for the titles.
        _category = Data.getInstance().getCategory(categoryId, com.weldaro.passport.database.modules.OrderBy.AlphabetASC);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseFragment.setDate();
        BaseFragment.toast(CategoriesViewStep3AddFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        BaseFragment.setDate();
        FragmentNavigator navigator = new FragmentNavigator();
        navigator.finish();
    }

    private void BuildUIData(){
        // Rebuilds only when there is no list yet or its first entry carries another category id.
        // This check reads the first entry, so the list is assumed to hold at least one entry
        // whenever it is not null.
        if(securities == null || securities.get(0).getCategoryId() != categoryId){
            LinkedHashMap<Integer, Field> fieldsGroup = new LinkedHashMap<>();
            securities = new ArrayList<>();

            _categoryField = Data.getInstance().getCategoryFieldByCategoryId(categoryId);

            // Counts only fields that exist, so sequence numbers stay consecutive from 1 even when
            // some category fields have no Field.
            Integer sequenceId = 1;

            List<CategoryField> categoryFieldDelete = new ArrayList<>();
            AbstractDao<CategoryField, Long> categoryFieldDao = DataModule.getDatabaseContext().getCategoryFieldDao();

            for(int i = 0; i < _categoryField.size(); i++){
                    Field field = _categoryField.get(i).getField();
                    // Category fields whose Field is null get no Security entry and do not advance
                    // sequenceId.
                    if(field != null){
                        Security security = new Security();
                        security.setFieldId(field.getFieldId());
                        security.setCategoryId(categoryId);
                        security.setSequenceId(sequenceId.longValue());
                        security.setIsPassword(field.getIsPassword());
                        // Every password field starts masked. ShowHidePasswordValue flips this
                        // flag later.
                        security.setShowPassword(false);
                        securities.add(security);

                        // The category field's stored order is rewritten to match. For example,
                        // with fields stored as 1, null, 5, the first keeps 1, the missing one is
                        // skipped, and the third becomes 2 and is saved with insertOrReplace.
                        if(_categoryField.get(i).getSequenceId() != sequenceId){
                            _categoryField.get(i).setSequenceId(sequenceId);
                            categoryFieldDao.insertOrReplace(_categoryField.get(i));
                        }
                        sequenceId++;
                    }
            }
        }
    }

    private void BuildViewFromData() {
        // The header comes first, so the group-name EditText (id 0) sits above the field rows. Row
        // i then gets id i + 1.
        addHeaderRow();

        for (int i = 0; i < securities.size(); i++) {
            addItemRow(i);
        }
    }

    /**
     * Colours the group name red when a SecurityGroup with exactly that TheValue already exists,
     * and green otherwise. This mirrors the uniqueness check AddData applies on save.
     */
    private void CheckGroupName() {
        // The header's text listener fires from setText before the row is attached to rootView. At
        // that moment no view with id 0 is found, and this check stops the lookup from being used.
        if(rootView.findViewById(0) != null)
        if(((EditText) rootView.findViewById(0)).getText() != null) {
            String groupName = ((EditText) rootView.findViewById(0)).getText().toString();
            List<SecurityGroup> securityGroups = DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().where(SecurityGroupDao.Properties.TheValue.eq(groupName)).list();
            if(securityGroups != null && securityGroups.size() > 0)
                ((EditText) rootView.findViewById(0)).setTextColor(this.getContext().getResources().getColor(R.color.red));
            else
                ((EditText) rootView.findViewById(0)).setTextColor(this.getContext().getResources().getColor(R.color.green));
        }
    }

    /**
     * Toggles only password fields between masked and shown. Non-password positions fall through
     * both branches unchanged, yet are still rebuilt.
     */
    private void ShowHidePasswordValue(int position){
        BaseFragment.setDate();
        if(securities.get(position).getField().getIsPassword() & securities.get(position).getShowPassword()){
            securities.get(position).setShowPassword(false);
        }else{
            if(securities.get(position).getField().getIsPassword() & !securities.get(position).getShowPassword()){
                securities.get(position).setShowPassword(true);
            }
        }

        // Typed text is copied back first, because the full rebuild that follows recreates every
        // EditText from securities.
        getCacheData();
        deleteAllRows();
        BuildViewFromData();
    }

    /**
     * Builds the top row: a bold "Group Name" label, the group-name EditText with id 0, and an
     * image view with no image set.
     */
    private void addHeaderRow() {
        // Create Layout
        LinearLayout rl = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundResource(R.drawable.bottom_line_categories_grey);
        rl.setPadding(5, 10, 5, 10);
        rl.setLayoutParams(lp);

        // Add TextView to the Layout
        TextView tv = new TextView(mContext);
        TableLayout.LayoutParams tvparams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 0.65f);
        tv.setTextSize(16);
        tv.setPadding(5, 10, 5, 15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(getResources().getColor(R.color.ColorBlack));
        tv.setLayoutParams(tvparams);
        tv.setText("Group Name");
        rl.addView(tv);

        // Add Middle to the Layout
        final EditText textMiddle = new EditText(mContext);
        TableLayout.LayoutParams middleParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 0.30f);
        textMiddle.setPadding(5, 10, 5, 10);
        textMiddle.setTextSize(14);
        textMiddle.setGravity(Gravity.CENTER_VERTICAL);
        textMiddle.setTextColor(getResources().getColor(R.color.ColorBlack));
        textMiddle.setLayoutParams(middleParams);
        // Add the EditText ID
        textMiddle.setId(0); //Group Id
        textMiddle.setOnClickListener(this);
        // This watcher is attached before setText below, so the initial text also triggers
        // CheckGroupName.
        textMiddle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                BaseFragment.setDate();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BaseFragment.setDate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseFragment.setDate();
                CheckGroupName();
            }
        });

        // Set the background layout
        textMiddle.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);
        textMiddle.setInputType(InputType.TYPE_CLASS_TEXT);

        // Set the Text
        textMiddle.setText(securities.get(0).getGroupName());
        rl.addView(textMiddle);

        // Add the ImageView to the Layout
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                75, 60);
        imageParams.setMargins(0, 5, 5, 15);
        imageView.setLayoutParams(imageParams);
        rl.addView(imageView);

        // Add Layout to LinearLayout
        ((LinearLayout) rootView.findViewById(R.id.the_layout)).addView(rl);
    }

    /**
     * Builds one row for the entry at _position: the field name, an EditText holding its value, an
     * optional generator icon and an optional eye icon. The row is appended to the_layout.
     */
    private void addItemRow(final int _position) {

        // Create Layout
        LinearLayout rl = new LinearLayout(mContext);
        // These params are replaced when the row is added to the_layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setBackgroundResource(R.drawable.bottom_line_categories_grey);
        rl.setPadding(5, 10, 5, 10);
        rl.setLayoutParams(lp);

        // Add TextView to the Layout
        TextView tv = new TextView(mContext);
        TableLayout.LayoutParams tvparams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 0.65f);
        tv.setTextSize(16);
        tv.setPadding(5, 10, 5, 15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(getResources().getColor(R.color.ColorBlack));
        tv.setLayoutParams(tvparams);
        tv.setText(securities.get(_position).getField().getTheValue());
        rl.addView(tv);

        // Add Middle to the Layout
        final EditText textMiddle = new EditText(mContext);

        TableLayout.LayoutParams middleParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 0.30f);
        textMiddle.setPadding(5, 10, 5, 10);
        // Row text size comes from BaseFragment.getTextSize, while the header uses a fixed 14.
        textMiddle.setTextSize(BaseFragment.getTextSize());
        textMiddle.setMinLines(1);
        textMiddle.setOnClickListener(this);
        textMiddle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                BaseFragment.setDate();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BaseFragment.setDate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseFragment.setDate();
            }
        });
        textMiddle.setTextColor(getResources().getColor(R.color.ColorBlack));

        textMiddle.setLayoutParams(middleParams);

        // Control Size
        ViewGroup.LayoutParams params = textMiddle.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textMiddle.setLayoutParams(params);

        // Set the background layout
        textMiddle.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);

        // Add the EditText ID
        textMiddle.setId(_position + 1); //Text Id

        if(securities.get(_position).getTheValue() != null || securities.get(_position).getTheValue() != "")
            textMiddle.setText(securities.get(_position).getTheValue());
        else
            textMiddle.setText("");

        // Only a password field that is not set to be shown uses the password variation, which
        // masks its text. Shown password fields and every other field use plain multi-line text.
        if(securities.get(_position).getField().getIsPassword())
            if((securities.get(_position).getField().getIsPassword() & securities.get(_position).getShowPassword()))
                textMiddle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            else
                textMiddle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            textMiddle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        //Add the Text to the Layout
        rl.addView(textMiddle);

        // Add the ImageView to the Layout
        ImageView imageView1 = new ImageView(mContext);
        LinearLayout.LayoutParams imageParams1 = new LinearLayout.LayoutParams(
                105, 80);
        imageParams1.setMargins(10, 10, 10, 0);
        imageView1.setLayoutParams(imageParams1);
        imageView1.setLayoutParams(imageParams1);
        imageView1.setPadding(0, 0, 20, 0);

        ImageView imageView2 = new ImageView(mContext);
        LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(
                105, 80);
        imageParams2.setMargins(0, 10, 10, 0);
        imageView2.setOnClickListener(this);
        imageView2.setLayoutParams(imageParams2);
        imageView1.setPadding(0, 0, 30, 0);
        imageView2.setLayoutParams(imageParams2);

        // The generator icon appears only for fields with ShowPasswordGenerator set. Without it
        // the image view stays empty and has no listener.
        if(securities.get(_position).getField().getShowPasswordGenerator()){
            imageView1.setImageResource(R.drawable.ic_action_edit_light);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Password password = Data.getInstance().getPassword();
                    String validPassword = PasswordUtil.GeneratePassword(password);
                    // The generated password goes only into the EditText. It reaches securities at
                    // the next getCacheData, on a rebuild or a save.
                    textMiddle.setText(validPassword);
                }
            });
        }

        // The eye icon reflects the current show flag, and clicking it toggles that flag through a
        // full rebuild.
        if(securities.get(_position).getField().getIsPassword()){
            if(!securities.get(_position).getShowPassword())
            {
                imageView2.setImageResource(R.drawable.icon_eye_unselected2);
            }
            else
            {
                imageView2.setImageResource(R.drawable.icon_eye_unselected);
            }
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragment.setDate();
                    ShowHidePasswordValue(_position);
                }
            });
        }

        //Add the image1
        LinearLayout ll1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll1params = new LinearLayout.LayoutParams(105, 80);
        ll1.setLayoutParams(ll1params);
        ll1.addView(imageView1);
        rl.addView(ll1);

        //Add the image2
        LinearLayout ll2 = new LinearLayout(mContext);
        ll2.setLayoutParams(ll1params);
        ll2.addView(imageView2);
        rl.addView(ll2);

        // Add Layout to LinearLayout
        ((LinearLayout) rootView.findViewById(R.id.the_layout)).addView(rl);
    }

    private void categoryAdd(){
        // Values are copied from the form first, so AddData saves what is on screen and the form
        // can be restored if saving fails.
        getCacheData();

        // Only an exactly empty group name is rejected here. A name of spaces passes on to
        // AddData.
        if(!((EditText)rootView.findViewById(0)).getText().toString().equals("")) {
            if(AddData()) {
                FragmentNavigator navigator = new FragmentNavigator();
                navigator.finish();
            }else{
                AlertUtil.confirmationAlert(
                        mContext,
                        ((TextView) rootView.findViewById(R.id.header_text)).getText().toString(),
                        "GroupName need to be Unique",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
        }
        else
        {
            AlertUtil.confirmationAlert(
                    mContext,
                    ((TextView) rootView.findViewById(R.id.header_text)).getText().toString(),
                    "Please add a GroupName",
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
    }

    private boolean AddData() {
        // Reads the group name again from the EditText with id 0, not from the cached entries.
        String groupName = ((EditText)rootView.findViewById(0)).getText().toString();
        List<SecurityGroup> securityGroups =
                DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder()
                        .where(SecurityGroupDao.Properties.TheValue.eq(groupName))
                        .list();
        boolean IsAdded = false;
        Long securityGroupId = null;

        // Inserts only when no group with this exact name exists. A duplicate name saves nothing
        // and leads to the "Unique" alert.
        if(securityGroups == null || securityGroups.size() <= 0)
        {
            SecurityGroup securityGroup = new SecurityGroup();
            securityGroup.setTheValue(groupName);
            // The returned row id links the entries to the new group.
            securityGroupId = DataModule.getDatabaseContext().getSecurityGroupDao().insert(securityGroup);

            if(securityGroupId != null){
                // Each entry is given the group id and the current time in milliseconds. The row
                // id returned by insert is stored back on the entry.
                for(int i = 0; i < securities.size(); i++) {
                    securities.get(i).setSecurityGroupId(securityGroupId);
                    securities.get(i).setDateTime(new Date().getTime());
                    securities.get(i).setSecurityId(DataModule.getDatabaseContext().getSecurityDao().insert(securities.get(i)));
                }
                IsAdded = true;
                // Cleared only after a successful save.
                Transporter.SearchBlock = null;
            }
        }
        if(IsAdded) {
            // Dropping the static list makes the next visit build an empty form. When saving
            // fails, the list is kept, so the user's input survives.
            securities = null;
        }
        else{
            if(securityGroupId != null) {
                DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder()
                        .where(SecurityGroupDao.Properties.SecurityGroupId.eq(securityGroupId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.SecurityGroupId.eq(securityGroupId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }

        return IsAdded;
    }

    /**
     * Copies each row's text into the entry at the same position, and the group-name text into
     * every entry. Every row from BuildViewFromData must still be attached, so call it before
     * deleteAllRows and never after.
     */
    private void getCacheData() {
        for (int i = 0; i < securities.size(); i++) {
            securities.get(i).setTheValue(((EditText) rootView.findViewById(i + 1)).getText().toString());
            securities.get(i).setGroupName(((EditText) rootView.findViewById(0)).getText().toString());
        }
    }

    /**
     * Removes the header and every field row from the_layout. Any lookup by id 0 or i + 1 finds
     * nothing until BuildViewFromData adds the rows again.
     */
    private void deleteAllRows() {
        LinearLayout lm = (LinearLayout) rootView.findViewById(R.id.the_layout);
        lm.removeAllViewsInLayout();
    }
}
