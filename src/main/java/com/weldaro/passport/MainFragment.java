/*
 * Home screen that offers four panels (category setup, the category list, favourites and lock) and
 * routes each panel tap to a new fragment or to logout through FragmentNavigator. onCreateView
 * inflates the layout, then Initialize binds the views, registers this fragment as their click
 * listener and decides what is visible from the Data singleton. onActivityCreated turns on the
 * options menu so onCreateOptionsMenu runs and resets the app bar title. converter serializes the
 * stored fields, categories, category-field links and password to JSON strings and passes each to
 * converterIn in that order.
 */
package com.weldaro.passport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.EnumTypes;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.utility.JsonUtil;
import com.brirotix.modules.tables.vwCategoryListView;

import java.util.List;

public class MainFragment extends BaseFragment  implements View.OnClickListener {

    //region vars
    public List<vwCategoryListView> vwCategoryListViews;

    public ImageView backButton;

    public Context mContext;
    public LinearLayout category_editor;
    public LinearLayout ll_data;
    public LinearLayout main_category_select;
    public LinearLayout main_lock_select;
    public LinearLayout main_favorite_select;

    public View rootView;
    //endregion

    private void Initialize() {

        category_editor = (LinearLayout) rootView.findViewById(R.id.category_editor);
        category_editor.setOnClickListener(this);

        main_category_select = (LinearLayout) rootView.findViewById(R.id.main_category_select);
        main_category_select.setOnClickListener(this);

        main_lock_select = (LinearLayout) rootView.findViewById(R.id.main_lock_select);
        main_lock_select.setOnClickListener(this);

        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // ll_data gets no click listener; it is only shown or hidden below.
        ll_data = (LinearLayout) rootView.findViewById(R.id.ll_data);

        main_favorite_select = (LinearLayout) rootView.findViewById(R.id.main_favorite_select);
        main_favorite_select.setOnClickListener(this);

        // Visibility follows null checks only: an empty category list still shows ll_data, while a
        // null list hides it and leaves the favourites panel at its layout default.
        List<Category> categories = Data.getInstance().getCategories(OrderBy.AlphabetASC);
        if (categories == null) {
            ll_data.setVisibility(View.GONE);
        } else {
            ll_data.setVisibility(View.VISIBLE);

            if (Data.getInstance().getSecurities (true) == null) {
                main_favorite_select.setVisibility (View.GONE);
            } else {
                main_favorite_select.setVisibility (View.VISIBLE);
            }
        }
    }

    public void converter() {
        List<Field> fields = Data.getInstance().getFields(OrderBy.AlphabetASC);
        String fieldsJson = new JsonUtil().toJson(fields);

        List<Category> categories = Data.getInstance().getCategories(OrderBy.AlphabetASC);
        String categoriesJson = new JsonUtil<List<Category>>().toJson(categories);

        List<CategoryField> categoryFields = Data.getInstance().getCategoryFields();
        String categoryFieldsJson = new JsonUtil().toJson(categoryFields);

        // A single Password object is read here, not a list, and serialized the same way as the
        // lists above.
        Password password = Data.getInstance().getPassword();
        String passwordJson = new JsonUtil().toJson(password);

        converterIn(fieldsJson);
        converterIn(categoriesJson);
        converterIn(categoryFieldsJson);
        converterIn(passwordJson);


        fields.size();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick (v);
        final int id = v.getId();
        switch (id) {
            case R.id.back_button:
                new FragmentNavigator().finish();
                System.gc();
                break;
            case R.id.category_editor:

                Fragment fragmentCategory = new SetupFragment ();
                Bundle bundleCategory = new Bundle();
                // The setup and category-list routes both pass Action_ViewEditData under "Action";
                // the favourites route sends no Action key.
                bundleCategory.putInt("Action", Action_ViewEditData);
                fragmentCategory .setArguments(bundleCategory);
                new FragmentNavigator ().navigate(fragmentCategory );

                break;
            case R.id.main_category_select:

                Fragment fragmentA = new CategoriesViewStep1Fragment();
                Bundle bundleA = new Bundle();
                // IsFavorites false opens the full category list; the favourites route reuses the
                // same fragment with true.
                bundleA.putBoolean("IsFavorites", false);
                bundleA.putInt("Action", Action_ViewEditData);
                fragmentA.setArguments(bundleA);
                new FragmentNavigator().navigate(fragmentA);
                break;
            case R.id.main_lock_select:

                // The lock panel opens no screen; it logs out through the navigator.
                new FragmentNavigator().logout();
                break;
            case R.id.main_favorite_select:

                Fragment fragmentF = new CategoriesViewStep1Fragment();
                Bundle bundleF = new Bundle();
                bundleF.putBoolean("IsFavorites", true);
                fragmentF.setArguments(bundleF);
                new FragmentNavigator().navigate(fragmentF);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.main, container, false);
        mContext = container.getContext();
        // Initialize reads rootView, so it must run after the inflate above.
        Initialize();
        onKeyBoardHide();

        AppBar(getString(R.string.home_header));

        // Registers this fragment as the current display in the shared Transporter state, after
        // the views are bound.
        Transporter.currentDisplay = this;

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppBar (getString(R.string.home_header));
        EnumTypes.MenuItems items = EnumTypes.MenuItems.CategoriesViewStep1Fragment;
        super.onCreateOptionsMenu (menu, inflater);

        // The toast shows this class's simple name each time the options menu is built.
        toast(MainFragment.class.getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

       return super.onOptionsItemSelected (item);
   }

    @Override
    public void onResume() {
        super.onResume();
    }
}
