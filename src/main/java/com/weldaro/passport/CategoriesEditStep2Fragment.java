/*
 * Android screen for adding or editing a category and choosing which fields belong to it and in
 * what order. onCreateView reads the category from the arguments, wires the header widgets, then
 * BuildTheUI lists the category's linked fields first, in stored order, followed by every other
 * field, one row each with down and up arrows, a label and a checkbox. Checkbox changes write
 * links straight to the database, while arrow clicks queue their work on a one-shot
 * CategoriesEditStep2 worker. Both paths end with a code posted to the displayMessage handler,
 * which clears and rebuilds the list on the handler's thread and hides the progress dialog. The
 * shared state is _category, _categoryField, isLoading and hasLinkedData, and Initialize must run
 * before any row can post to displayMessage.
 */
package com.weldaro.passport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryDao;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.utility.IconifyUtil;
import com.weldaro.utility.MyMessage;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.CategoriesEditStep2ThreadsData;
import com.brirotix.modules.entities.Enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.greendao.AbstractDao;

public class CategoriesEditStep2Fragment extends BaseFragment implements View.OnClickListener {
    public final int SELECT_CATEGORY_ICON = 105;
    public Context mContext;
    public AppSystem appSystem;
    public GridView gridview;
    public EditText category_name;
    public CheckBox category_active;
    public LinearLayout category_image_background;
    public ImageView category_image;
    public ImageView category_update;
    public ImageView category_delete;
    public ImageView backButton;
    public View rootView;
    public String categoryIconString;
    public Integer categoryBackColor;
    /**
     * Working category: null in add mode until AddCategory first stores it. The first tick, an
     * icon tap or a save call AddCategory whenever they need a category id and none exists.
     */
    public Category _category;
    public Category OriginalCategory;
    /**
     * Links of this category in the order the data layer returns them, reloaded on every
     * BuildTheUI. Because linked rows are built first, a row's position doubles as its index in
     * this list.
     */
    public List<CategoryField> _categoryField;
    public List<Field> _fields;
    public List<Field> checkedNoDataFields;
    /**
     * Compared with EDIT to pick the title and the menu items; anything else is treated as add.
     */
    public Integer action;
    public LinearLayout llMain;
    public Handler displayMessage;
    /**
     * True while onCreateView builds the screen. While set, it suppresses title updates and the
     * duplicate-name check, and it lets BuildTheUIImage copy the stored name and active flag into
     * the widgets.
     */
    public boolean isLoading = true;
    /**
     * Set by addItemRow when a linked field already has data for this category; it hides the
     * Delete menu item.
     */
    public Boolean hasLinkedData = false;
    // keeps its entries sorted: each add inserts at the binary-search position
    public List<String> list = new ArrayList<String>() {
        @Override
        public boolean add(String s) {
            // binarySearch returns -(insertion point) - 1 when the value is absent, so ~index
            // recovers the insertion point. With ["a","c"], adding "b" returns -2, ~(-2) is 1, and
            // "b" goes between them; a value already present is inserted at its found index.
            int index = Collections.binarySearch(this, s);
            super.add(index < 0 ? ~index : index, s);
            return true;
        }
    };

    /**
     * Null in add mode before the category is saved; this value is what addItemRow hands to
     * Field.getHasData.
     */
    private Long getCategoryId() {
        if (_category != null) {
            return _category.getCategoryId();
        } else {
            return null;
        }
    }

    private void getFieldData() {
        // all fields, alphabetical
        _fields = Data.getInstance().getFields(OrderBy.AlphabetASC);
        // A null result becomes an empty list so BuildTheUI's loop simply adds no unlinked rows.
        if (_fields == null) {
            _fields = new ArrayList<Field>();
        }
    }

    private void getCategoryFieldData() {
        // With no category yet, the list keeps whatever it held, which starts as empty.
        if (_category != null) {
            _categoryField = Data.getInstance().getCategoryFieldByCategoryId(_category.getCategoryId());
        }
        if (_categoryField == null) {
            _categoryField = new ArrayList<CategoryField>();
        }
    }

    /**
     * Orders fields by getTheValue ignoring case; ASC gives "apple" before "Banana", and any other
     * order reverses the comparison.
     */
    public class FieldSort implements java.util.Comparator<Field> {
        public Enums.OrderType Order;

        public FieldSort(Enums.OrderType order) {
            this.Order = order;
        }


        @Override
        public int compare(Field a, Field b) {
            if (this.Order == Enums.OrderType.ASC)
                return a.getTheValue().toLowerCase().compareTo(b.getTheValue().toLowerCase());
            else
                return b.getTheValue().toLowerCase().compareTo(a.getTheValue().toLowerCase());
        }
    }

    private void ReloadUISort() {
        // Called from the worker thread. Code 3 makes displayMessage clear and rebuild the list on
        // its own thread, then post code 2 to hide the progress dialog.
        Message message = new MyMessage().setMessage(3, 0, null);
        displayMessage.sendMessage(message);
    }

    /**
     * Same clear-and-rebuild as handler code 3, but run on the caller's thread and without
     * touching the progress dialog.
     */
    private void ReloadUX() {
        // clear the view
        llMain.removeAllViewsInLayout();
        // get the data
        BuildTheUI();
    }

    /**
     * One-shot background worker. Each instance owns a single Thread, and Thread.start may run
     * only once, so every action needs a new instance, as the callers create. run queues the item
     * and starts the thread, the task takes that one item, acts on it, then stops itself.
     */
    public class CategoriesEditStep2 {
        public final BlockingQueue<CategoriesEditStep2ThreadsData> sendQueue =
                new LinkedBlockingQueue<CategoriesEditStep2ThreadsData>();

        public Thread thread;

        public final Runnable task =
                new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Update Data
                            CategoriesEditStep2ThreadsData item = sendQueue.take();

                            // Action 1 is a reorder sent by the arrow buttons. Action 2 only
                            // triggers the rebuild and is sent by handler code 0 after a checkbox
                            // change.
                            switch (item.getActionId()) {
                                case 1: {
                                    // Update Field
                                    UpdateOrderInTable(item.getPosition(), item.getDirection());
                                    // move the view
                                    ReloadUISort();
                                    setDate();
                                    break;
                                }
                                case 2: {
                                    ReloadUISort();
                                    setDate();
                                    break;
                                }
                                default:
                            }
                            // The current thread interrupts itself, which only sets its flag. The
                            // run then returns, and the catch swallows any exception from take or
                            // the actions.
                            stop();
                        } catch (Exception e) {
                            // Just were NOT supposed to get interrupted.
                        }
                    }
                };

        public void run(CategoriesEditStep2ThreadsData item) {
            sendQueue.add(item);

            thread.start();
        }

        public void stop() {
            thread.interrupt();
            thread = null;
        }

        public CategoriesEditStep2() {
            // The thread is created here but not started until run.
            thread = new Thread(task);
        }
    }


    /**
     * Adds one row for field at index position of the merged list whose size is count. Rows with
     * position below _categoryField.size() are the category's linked fields, so only they get
     * checked boxes and live arrows.
     */
    private void addItemRow(Field field, int position, int count) {
        final LinearLayout fieldMainLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = null;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        fieldMainLayout.setPadding(0, 0, 0, 0);
        params.setMargins(10, 0, 0, 0);
        fieldMainLayout.setLayoutParams(params);
        //Sort Down
        final int finalPosition = position;
        ImageView category_sort_down = new ImageView(mContext);
        params = new LinearLayout.LayoutParams(
                100,
                100);
        category_sort_down.setPadding(0, 0, 0, 0);
        category_sort_down.setLayoutParams(params);
        params.setMargins(5, 10, 0, 0);
        // Down is live only for a linked row with another linked row below it. With 3 linked
        // fields, positions 0 and 1 qualify and position 2 does not.
        boolean showDownArrow = ((_categoryField.size() > position) & (position < _categoryField.size() - 1));
        if (showDownArrow)
            category_sort_down.setImageResource(R.drawable.arrow_down_float);
        else
            category_sort_down.setImageResource(R.drawable.arrow_none_float);
        // Ids are the position with a suffix digit: 1 down, 2 up, 3 label, 4 checkbox. Position 12
        // therefore gives 121 here, which keeps ids distinct across rows.
        category_sort_down.setId(Integer.parseInt(String.valueOf(position) + "1"));
        // Rows without a live arrow get no click listener, so their blank arrow image does
        // nothing.
        if (showDownArrow) {
            category_sort_down.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setDate();
                    onKeyBoardHide();
                    CategoriesEditStep2ThreadsData item = new CategoriesEditStep2ThreadsData();
                    item.setActionId(1); //Update the data
                    item.setPosition(finalPosition);
                    item.setDirection("down"); //Down
                    // A fresh worker per click, since each worker's thread can start only once.
                    new CategoriesEditStep2().run(item);
                    if (!isLoading) {
                        setEditAble();
                    }
                }
            });
        }
        fieldMainLayout.addView(category_sort_down);

        //Sort Up
        ImageView category_sort_up = new ImageView(mContext);
        params = new LinearLayout.LayoutParams(
                100,
                100);
        category_sort_up.setPadding(10, 0, 0, 0);
        params.setMargins(0, 10, 0, 0);
        // Up is live for any linked row except the first; with 3 linked fields, positions 1 and 2
        // qualify.
        boolean showUpArrow = ((_categoryField.size() > position) & (position > 0) & (position <= count - 1));
        if (showUpArrow)
            category_sort_up.setImageResource(R.drawable.arrow_up_float);
        else
            category_sort_up.setImageResource(R.drawable.arrow_none_float);

        category_sort_up.setId(Integer.parseInt(String.valueOf(position) + "2"));
        category_sort_up.setLayoutParams(params);
        if ((position < count) & showUpArrow) {
            category_sort_up.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setDate();
                    onKeyBoardHide();
                    CategoriesEditStep2ThreadsData item = new CategoriesEditStep2ThreadsData();
                    item.setActionId(1); //Update the data
                    item.setPosition(finalPosition);
                    item.setDirection("up"); //Up
                    new CategoriesEditStep2().run(item);
                    if (!isLoading) {
                        setEditAble();
                    }
                }
            });
        }
        fieldMainLayout.addView(category_sort_up);

        //Field Name
        TextView field_text = new TextView(mContext);
        TableLayout.LayoutParams paramsText = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        field_text.setPadding(0, 0, 0, 0);
        field_text.setTextSize(15);
        paramsText.setMargins(15, 15, 0, 0);
        // The text is set before the watcher is attached, so this initial value fires no
        // callbacks.
        field_text.setText(field.getTheValue());
        field_text.setTextColor(getResources().getColor(R.color.ColorBlack));
        field_text.setLayoutParams(paramsText);
        field_text.setId(Integer.parseInt(String.valueOf(position) + "3"));
        field_text.addTextChangedListener(new TextWatcher() {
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
                if (!isLoading) {
                    setEditAble();
                }

            }
        });
        fieldMainLayout.addView(field_text);

        //Field Selected
        CheckBox category_field_selected = new CheckBox(mContext);
        // setChecked runs before the change listener is attached, so the initial tick writes
        // nothing.
        if (_categoryField.size() > position) {
            category_field_selected.setChecked(true);
        }
        // A linked field that already holds data for this category is locked. Its box is disabled,
        // and the category's delete icon and active checkbox are turned off for the whole screen.
        if ((_categoryField.size() > position) & field.getHasData(getCategoryId())) {
            category_field_selected.setEnabled(false);
            category_delete.setVisibility(View.GONE);
            category_active.setEnabled(false);
            hasLinkedData = true;
        } else {
            // Unticking deletes the link at this row's index, which matches because linked rows
            // come first. Ticking appends a new link at the end of the sequence. Both then post
            // code 0, whose worker action 2 rebuilds the list so checks and arrows match the
            // database.
            category_field_selected.setOnCheckedChangeListener(
                    (compoundButton, checked) -> {
                        setDate();
                        onKeyBoardHide();
                        AbstractDao<CategoryField, ?> categoryFieldsDao = DataModule.getDatabaseContext().getCategoryFieldDao();
                        if (!checked) {
                            //Delete

                            categoryFieldsDao.delete(_categoryField.get(finalPosition));
                        } else {
                            //Save
                            if (_category == null) {
                                // In add mode the first tick stores the category with the typed
                                // name and active flag, giving the new link a category id.
                                AddCategory(category_name.getText().toString(), category_active.isChecked());
                            }
                            CategoryField newCategoryField = new CategoryField();
                            // With links at sequence ids 1 and 3, the new link gets 4; with no
                            // links it gets 1.
                            newCategoryField.setCategoryId(_category.getCategoryId());
                            // Sequence ids are 1-based and may have gaps after an untick, so the
                            // field goes after the last one.
                            newCategoryField.setSequenceId(_categoryField.isEmpty() ? 1
                                    : _categoryField.get(_categoryField.size() - 1).getSequenceId() + 1);
                            newCategoryField.setFieldId(field.getFieldId());
                            categoryFieldsDao.insertOrReplace(newCategoryField);
                        }
                        Message message = new MyMessage().setMessage(0, finalPosition, null);
                        displayMessage.sendMessage(message);
                        if (!isLoading) {
                            setEditAble();
                        }

                    });
        }
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        category_field_selected.setPadding(0, 0, 0, 0);
        // The fragment's onClick also receives this click; its switch matches only the image and
        // back button, so here it just runs setDate.
        category_field_selected.setOnClickListener(this);
        params.setMargins(5, 15, 15, 0);
        category_field_selected.setId(Integer.parseInt(String.valueOf(position) + "4"));
        category_field_selected.setLayoutParams(params);

        fieldMainLayout.addView(category_field_selected);
        llMain.addView(fieldMainLayout);
    }

    /**
     * The LinkedHashMap is keyed by field id, and putting an existing key keeps its first
     * position. Category fields therefore stay first in link order, and the pass over all fields
     * only appends unused ones alphabetically. With links [C, A] and fields [A, B, C] the rows are
     * C, A, B, and rows 0 and 1 are checked.
     */
    private void BuildTheUI() {
        getCategoryFieldData();
        getFieldData();
        // combine the category's fields (in their order) with all remaining fields
        LinkedHashMap<Long, Field> fieldData = new LinkedHashMap<Long, Field>();
        // First add the current category field
        if (_categoryField != null) {
            for (CategoryField theItem : _categoryField) {
                // For a linked field the value is later replaced by the matching entry from
                // _fields, but its position is kept.
                fieldData.put(theItem.getFieldId(), theItem.getField());
            }
        }
        // now add the left over items
        if (_fields != null) {
            for (Field field : _fields) {
                fieldData.put(field.getFieldId(), field);
            }
        }
        // category fields keep their positions, the unused fields follow them
        int counter = 0;
        for (Map.Entry<Long, Field> entry : fieldData.entrySet()) {
            addItemRow(entry.getValue(), counter, fieldData.size());
            counter++;
        }
        // Runs after the rows, so hasLinkedData and the disabled widgets are already settled.
        BuildTheUIImage();
    }

    private void BuildTheUIImage() {
        // The icon comes from categoryIconString even in add mode, where nothing else here is set.
        IconifyUtil.ImageView(getActivity(), category_image, categoryIconString);
        if (_category != null) {
            // Name and Active come from the stored category only while the screen loads; a
            // rebuild keeps what was typed and ticked.
            if (isLoading) {
                category_name.setText(_category.getTheValue());
                if (_category.getEnabled()) {
                    category_active.setChecked(true);
                }
            }
            // Copies the current icon into the working category in memory only; it is stored by a
            // later save.
            _category.setResourceString(categoryIconString);

            GradientDrawable background = (GradientDrawable) category_image_background.getBackground();
            // A stored back colour of 0 means none and shows black.
            if (!_category.BackColor.equals(0)) {
                background.setColor(_category.BackColor);
            } else {
                background.setColor(Color.BLACK);
            }
        }
    }


    private void AddCategory(String theValue, Boolean enabled) {
        // set data
        _category = new Category();
        _category.setTheValue(theValue);
        _category.setEnabled(enabled);
        _category.setResourceString(categoryIconString);
        _category.BackColor = categoryBackColor;
        // Add it
        Long categoryId = DataModule.getDatabaseContext().getCategoryDao().insertOrReplace(_category);
        _category.setCategoryId(categoryId);
    }

    /**
     * Needs a non-null _category; SaveData calls AddCategory first in add mode, so a new category
     * is written twice with the same values.
     */
    private void UpdateCategory(String theValue, Boolean enabled) {
        // set data
        _category.setTheValue(theValue);
        _category.setEnabled(enabled);
        _category.setResourceString(categoryIconString);
        _category.BackColor = categoryBackColor;
        // Save it
        DataModule.getDatabaseContext().getCategoryDao().insertOrReplace(_category);

    }

    private void DeleteThisCategory() {
        // remove the category
        Data.getInstance().deleteCategoryBy(_category.getCategoryId());
        // remove all category field
        Data.getInstance().deleteCategoryFieldBy(_category.getCategoryId());
        setDate();
    }

    /**
     * The row and its neighbour swap sequence ids, which need not equal index + 1 after an
     * untick, and only those two rows are rewritten. Down needs a next row and up needs
     * position >= 1, which the arrow rules ensure. Any other direction string does nothing.
     */
    private void UpdateOrderInTable(Integer position, String direction) {
        // Switching on a String throws on null; the arrow listeners only pass "down" or "up".
        switch (direction) {
            case "down": {
                // With sequence ids [1, 3, 4], down at position 0 stores [3, 1, 4]. The list order
                // in memory is left as is until the rebuild reloads it sorted.
                Integer sequenceId = _categoryField.get(position).getSequenceId();
                _categoryField.get(position).setSequenceId(_categoryField.get(position + 1).getSequenceId());
                _categoryField.get(position + 1).setSequenceId(sequenceId);
                final AbstractDao<CategoryField, ?> categoryFieldsDao = DataModule.getDatabaseContext().getCategoryFieldDao();
                categoryFieldsDao.insertOrReplace(_categoryField.get(position));
                categoryFieldsDao.insertOrReplace(_categoryField.get(position + 1));
                break;
            }
            case "up": {
                // swap with the field above
                Integer sequenceId = _categoryField.get(position).getSequenceId();
                _categoryField.get(position).setSequenceId(_categoryField.get(position - 1).getSequenceId());
                _categoryField.get(position - 1).setSequenceId(sequenceId);
                final AbstractDao<CategoryField, ?> categoryFieldsDao = DataModule.getDatabaseContext().getCategoryFieldDao();
                categoryFieldsDao.insertOrReplace(_categoryField.get(position));
                categoryFieldsDao.insertOrReplace(_categoryField.get(position - 1));
                break;
            }
            default: {
                break;
            }
        }
    }

    private void categoryDelete() {

        // Positive deletes the category and its links and closes the screen; negative only
        // dismisses the dialog.
        AlertUtil.decisionAlert(mContext, "Category", "Do you want to delete " + category_name.getText().toString(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                DeleteThisCategory();
                                dialog.dismiss();
                                FragmentNavigator fragmentNavigator = new FragmentNavigator();
                                fragmentNavigator.finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "Ok,Cancel");
    }

    /**
     * Creates the progress dialog and displayMessage. The no-argument Handler binds to the calling
     * thread's looper, here the one running onCreateView, so every rebuild it performs touches
     * views on that thread.
     */
    public void Initialize() {
        mProgressBar = new ProgressDialog(mContext);
        mProgressBar.setMessage("Please wait ...");
        mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressBar.setCancelable(true);
        displayMessage = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.arg1) {
                    // Code 0 shows progress and hands a rebuild to a worker, which posts code 3
                    // back here.
                    case 0:
                        mProgressBar.show();
                        CategoriesEditStep2ThreadsData item = new CategoriesEditStep2ThreadsData();
                        item.setActionId(2); // reload the view
                        new CategoriesEditStep2().run(item);
                        break;
                    case 1:
                        mProgressBar.show();
                        break;
                    case 2:
                        mProgressBar.hide();
                        break;
                    case 3:
                        // Code 3 rebuilds here rather than on the worker because views must be
                        // changed on this thread; it then posts code 2 to hide progress.
                        llMain.removeAllViewsInLayout();
                        BuildTheUI();
                        Message message1 = new MyMessage().setMessage(2, 0, null);
                        displayMessage.sendMessage(message1);
                        break;

                    default:
                        break;
                }
            }


        };
    }

    private void setEditAble() {
        // EDIT is treated as edit and anything else as add. Both edit branches show the same title.
        if (action.equals(EDIT)) {
            if (hasLinkedData) {
                AppBar("Category - Edit");
            } else {
                AppBar("Category - Edit");
            }
        } else {
            AppBar("Category - Add");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: arguments set the mode, widgets are found, Initialize creates
        // displayMessage before BuildTheUI attaches listeners that use it, and isLoading turns
        // false last.
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.CategoriesEditStep2Fragment;
        rootView = inflater.inflate(R.layout.categories_edit_step_2, container, false);
        mContext = container.getContext();
        isLoading = true;
        Bundle bundle = getArguments();
        // A missing "category" argument leaves both null and puts the screen in add mode.
        OriginalCategory = (Category) bundle.getSerializable("category");
        _category = (Category) bundle.getSerializable("category");

        categoryBackColor = 0;
        if (_category != null) {
            categoryIconString = _category.getResourceString();
            categoryBackColor = _category.BackColor;
            action = _category.getAction();
        } else {
            action = ADD;
        }
        // make the back round black if none is attached
        categoryBackColor = categoryBackColor == 0 ? Color.BLACK : categoryBackColor;

        System.gc();

        category_name = (EditText) rootView.findViewById(R.id.category_name);
        category_name.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // name shows RED if a category with it already exists, GREEN if not
                if (!isLoading) {
                    // Exact-match query on the name. In edit mode the stored category's own name
                    // also counts as a match.
                    List<Category> checkCategoryList = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                            .where(CategoryDao.Properties.TheValue.eq(category_name.getText().toString()))
                            .list();
                    if (checkCategoryList != null && checkCategoryList.size() > 0) {
                        // CATEGORY EXIST
                        category_name.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        category_name.setTextColor(getResources().getColor(R.color.green));
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isLoading) {

                    setEditAble();
                }
            }
        });
        category_active = (CheckBox) rootView.findViewById(R.id.category_active);
        if (_category != null) {
            // Runs while isLoading is true, so the name watcher does nothing, and the active flag
            // is set before its listener exists.
            category_name.setText(_category.getTheValue());
            category_active.setChecked(_category.getEnabled());
        }
        category_active.setOnCheckedChangeListener((compoundButton, b) -> {
            setEditAble();
        });

        category_update = (ImageView) rootView.findViewById(R.id.category_update);
        category_update.setOnClickListener(this);
        category_delete = (ImageView) rootView.findViewById(R.id.category_delete);
        category_delete.setOnClickListener(this);
        category_image = (ImageView) rootView.findViewById(R.id.category_image);
        category_image.setOnClickListener(this);
        category_image_background = (LinearLayout) rootView.findViewById(R.id.category_image_background);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        llMain = (LinearLayout) rootView.findViewById(R.id.field_list);
        Initialize();
        BuildTheUI();
        setEditAble();
        setHasOptionsMenu(true);
        onKeyBoardHide();
        isLoading = false;
        return rootView;

    }

    @Override
    public void onClick(View v) {
        // setDate runs for every click routed here, including row checkboxes and the header icons.
        setDate();
        switch (v.getId()) {
            case R.id.category_image:
                // The icon screen needs a category id, so add mode stores the category first.
                if (_category == null) {
                    AddCategory(category_name.getText().toString(), category_active.isChecked());
                }
                CategoryIconSelectFragment categoryIconSelectFragment = new CategoryIconSelectFragment();
                Bundle bundle = new Bundle();

                // A separate copy carries the current unsaved name, active flag and icon to the
                // icon screen along with the mode.
                Category category = new Category();
                category.setResourceString(categoryIconString);
                category.BackColor = _category.BackColor;
                category.setCategoryId(_category.getCategoryId());
                category.setDateTime(_category.getDateTime());
                category.Action = action;
                category.setEnabled(category_active.isChecked());
                category.setTheValue(category_name.getText().toString());
                category.setDescription(_category.getDescription());
                bundle.putSerializable("Action", action);
                bundle.putSerializable("category", category);

                categoryIconSelectFragment.setArguments(bundle);
                FragmentNavigator fragmentNavigator = new FragmentNavigator();
                fragmentNavigator.navigate(categoryIconSelectFragment);
                break;

            case R.id.back_button:
                fragmentNavigator = new FragmentNavigator();
                fragmentNavigator.finish();
                break;

            default:
                break;
        }
    }

    private void SaveData() {
        setDate();
        // save the category
        if (_category == null) {
            AddCategory(category_name.getText().toString(), category_active.isChecked());
        }
        UpdateCategory(category_name.getText().toString(), category_active.isChecked());
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ids match onCreateOptionsMenu: 1 Edit and 3 Add both save, and 2 asks before deleting.
        switch (item.getItemId()) {
            case 1:
                // save
                SaveData();
                break;
            case 2:
                // delete
                categoryDelete();
                break;
            case 3:
                SaveData();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Edit mode shows Edit, plus Delete only when no linked field holds data; add mode shows
        // only Add.
        if (action.equals(EDIT)) {
            MenuItem edit = menu.add(Menu.NONE, 1, 2, "Edit");
            edit.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
            edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if (!hasLinkedData) {

                MenuItem delete = menu.add(Menu.NONE, 2, 1, "Delete");
                delete.setIcon(R.drawable.ic_action_delete);
                delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            MenuItem add = menu.add(Menu.NONE, 3, 3, "Add");
            add.setIcon(R.drawable.ic_action_add);
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onBackPressed() {
        // Runs setDate before closing, as the other exits do.
        setDate();
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.finish();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Shows the class's simple name each time the screen resumes.
        toast(CategoriesEditStep2Fragment.class.getSimpleName());
    }
}
