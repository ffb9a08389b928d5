/*
 * Lets the user browse storage folders in a grid to pick a database file to import, or a folder to
 * export into, and then opens SetupFragment with the action code and the chosen absolute path.
 * onCreateView reads the action from the fragment arguments, starts at /sdcard and calls
 * loadFileList. loadFileList filters the current path and passes the entries to Handler, which
 * fills the adapter and wires the tap and long-press listeners. Tapping a folder pushes it onto
 * folderStack and reloads; the "Up" entry pops it; the overflow menu item opens a KontextMenu to
 * switch storage roots, add a folder, or run Import. Fields such as path, chosenFile, isSelected
 * and LONG_CLICKED carry state between these callbacks.
 */
package com.weldaro.passport;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Transporter;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.dialog.ExplorerActionsDialog;
import com.weldaro.utility.FileUtil;
import com.weldaro.utility.ListUtil;
import com.weldaro.utility.SortingUtil;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.entities.Action;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.entities.ExplorerItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class ExplorerFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "F_PATH";

    public Handler HandlerMessage;
    public ArrayList<String> folderStack = new ArrayList<>();
    public View rootView;
    public GridView gridview;
    /**
     * Entries currently shown. When the path cannot be listed, loadFileList keeps this array, so a
     * failed reload draws the previous contents again.
     */
    public ExplorerItem[] fileList = new ExplorerItem[0];
    /**
     * True at a storage root. While it is false, loadFileList puts an "Up" entry first.
     */
    public Boolean firstLvl = true;
    public TextView text_directory_name;
    public RelativeLayout llMain;
    /**
     * Current directory. onCreateView replaces this starting value with /sdcard before the first
     * listing.
     */
    public File path = new File("" + Environment.getDataDirectory());
    /**
     * Name of the last tapped or long-pressed entry, relative to path. An empty value means
     * nothing is picked, and it selects the generic app bar title.
     */
    public String chosenFile = "";
    public String internalMemory;
    /**
     * Set by a long press so that the click Android delivers after it on the same item is ignored.
     * The click handler resets it at its end.
     */
    public Boolean LONG_CLICKED = false;
    public int POSITION;
    // 9008 = import, 9009 = export
    public Integer action;
    /**
     * Paths from FileUtil.getSDCardDirectoryPath(). Each one becomes a menu entry with id 10 plus
     * its index.
     */
    public List<String> sdCards;
    /**
     * Last path that listed successfully. loadFileList falls back to it.
     */
    public File originalPath;
    /**
     * Storage menu entries, built on the first menu opening and kept. items is rebuilt from them
     * on every opening, with the entries allowed at that moment appended.
     */
    public List<ContextMenuItem> itemsStorage = null;
    public List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    public KontextMenu kontextMenu;
    /**
     * Tracks whether the KontextMenu is open, so the overflow item toggles it.
     */
    public boolean showContextMenu = false;
    /**
     * Whether an entry is selected, or for export the current folder itself. The Import and Export
     * menu entries are offered only while it is true.
     */
    public boolean isSelected;
    public Context mContext;

    /**
     * Builds the grid from entries. The order is the "Up" entry first, then directories, then
     * files. Each group is sorted ascending by its "file" name.
     */
    private void Handler(ExplorerItem[] entries, boolean showOptions) {
        setDate();
        setAppBar(showOptions);
        List<ExplorerItem> direc = new ArrayList<>();
        List<ExplorerItem> fls = new ArrayList<>();
        ExplorerItem showUp = null;
        boolean hasUp = false;
        // An entry whose file is exactly "Up" goes to showUp whatever its isDirectory flag is. If
        // several such entries exist, the last one wins.
        for (ExplorerItem item : entries) {
            if (item.file.equals("Up")) {
                showUp = item;
                hasUp = true;
            } else if (item.isDirectory == true) {
                direc.add(item);
            } else {
                fls.add(item);
            }
        }

        Map<String, ExplorerItem> refFolders = new HashMap<>();
        for (ExplorerItem item : direc) {
            if (item.isDirectory) {
                refFolders.put(item.file, item);
            }
        }
        Map<String, ExplorerItem> refFiles = new HashMap<>();
        for (ExplorerItem item : fls) {
            if (item.isDirectory) {
                refFiles.put(item.file, item);
            }
        }

        Collections.sort(direc, new SortingUtil(SortingUtil.OrderType.ASC, "file"));
        Collections.sort(fls, new SortingUtil(SortingUtil.OrderType.ASC, "file"));

        // Export lists only folders, since its target is a directory; import lists folders and
        // then files. Example: with Up, 3 folders and 2 files, export sizes the array to 4 and
        // import sizes it to 6.
        ExplorerItem[] dir;
        if (action.intValue() == Action_Export) {
            if (hasUp) {
                dir = new ExplorerItem[direc.size() + 1];
            } else {
                dir = new ExplorerItem[direc.size()];
            }
        } else {
            if (hasUp) {
                dir = new ExplorerItem[fls.size() + direc.size() + 1];
            } else {
                dir = new ExplorerItem[fls.size() + direc.size()];
            }
        }
        // x is the next free slot. Up takes index 0, so folders start at 1 whenever it is present.
        int x = 0;
        if (hasUp) {
            dir[0] = showUp;

            x++;
        }

        for (ExplorerItem result : direc) {

            dir[x] = result;
            x++;

        }
        ExplorerCustomFragment ca;
        // In export the file loop is skipped, so dir holds exactly Up plus the folders, matching
        // the size chosen above.
        if (action.intValue() == Action_Export) {
            ca = new ExplorerCustomFragment(mContext,
                    dir, action);
        } else {
            for (ExplorerItem file : fls) {

                dir[x] = file;
                x++;

            }
            ca = new ExplorerCustomFragment(mContext,
                    dir, action);

        }
        // The listeners below index this same dir array by grid position, so the adapter order and
        // the array order must stay identical.
        gridview.setAdapter(ca);

        gridview.setAnimationCacheEnabled(false);
        gridview.setDrawingCacheEnabled(false);
        gridview.setAlwaysDrawnWithCacheEnabled(false);

        text_directory_name.setText(path.toString());

        // A long press selects an entry. In export only a folder can be selected, and in import
        // only a file. In both cases LONG_CLICKED is set so the click that follows is skipped.
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                setDate();
                POSITION = position;
                chosenFile = dir[position].file;
                // Closes any open context menu before acting on the press.
                showContextMenu = false;
                kontextMenu.showContextMenu(null, null);
                File sel = new File(path + "/" + chosenFile);
                if (sel.isDirectory()) {
                    if (action.intValue() == Action_Export) {
                        ca.Select(position);
                        ca.notifyDataSetChanged();
                        setAppBar(true);
                        setIsSelected(true);
                        setHasOptionsMenu(true);
                    }
                    LONG_CLICKED = true;
                } else {
                    if (action.intValue() == Action_Import) {
                        ca.Select(position);
                        ca.notifyDataSetChanged();
                        setAppBar(true);
                        setIsSelected(true);
                        setHasOptionsMenu(true);
                    }
                    LONG_CLICKED = true;
                }

                // Returning false leaves the event unconsumed, so the item click listener also
                // runs; LONG_CLICKED turns that click into a no-op.
                return false;
            }

        });

        // A tap enters a folder or goes up a level. A tap on a plain file only records chosenFile.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                setDate();
                // Clears the blue-grey tint that a long press on the background applies in export
                // mode.
                llMain.setBackgroundColor(mContext.getResources().getColor(R.color
                        .ColorWhite));
                showContextMenu = false;
                kontextMenu.showContextMenu(null, null);
                if (LONG_CLICKED) {

                } else {
                    setHasOptionsMenu(false);
                    if (action.intValue() == Action_Import) {
                        chosenFile = "";
                    }
                    chosenFile = dir[position].file;
                    File sel = new File(path + "/" + chosenFile);

                    // The folder name is pushed before path changes, so the Up branch can strip
                    // exactly this segment again.
                    if (sel.isDirectory()) {

                        firstLvl = false;

                        // folderStack holds the folder names entered since the last root. The "Up"
                        // branch pops from it.
                        folderStack.add(chosenFile);

                        path = new File(sel + "");

                        setIsSelected(false);
                        loadFileList();

                    } else if (chosenFile.equalsIgnoreCase("up") && !sel.exists()) {

                        // This branch is reached for the "Up" entry only when no real entry with
                        // that name exists in path. A real folder named up is caught by the
                        // directory branch first.
                        chosenFile = "";
                        setHasOptionsMenu(false);

                        String s = folderStack.remove(folderStack.size() - 1);

                        // Cuts path just before the last occurrence of the popped name. Example:
                        // /sdcard/Backups with s = "Backups" gives "/sdcard/", and java.io.File
                        // drops the trailing slash to give /sdcard.
                        path = new File(path.toString().substring(0, path.toString().lastIndexOf(s)));


                        // An empty stack means a root again, so the next listing has no Up entry.
                        if (folderStack.isEmpty()) {

                            firstLvl = true;

                        }

                        setIsSelected(false);
                        loadFileList();

                    }
                }
                LONG_CLICKED = false;
            }
        });
    }

    /**
     * Opens SetupFragment with the action and the absolute path of chosenFile under path, but only
     * when the pick fits the mode: a folder for export, a file for import. Otherwise nothing
     * happens.
     */
    private void Import() {
        // With chosenFile empty this resolves to path itself, which is how a background long press
        // exports into the current folder.
        File checker = new File(path + "/" + chosenFile);
        if (checker.isDirectory() & action.intValue() == Action_Export) {

            Fragment fragment = new SetupFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Action", action);
            bundle.putString("Path", checker.getAbsolutePath());
            fragment.setArguments(bundle);

            FragmentNavigator navigator = new FragmentNavigator();
            navigator.navigateResult(fragment);
        } else {
            if (checker.isFile() & action.intValue() == Action_Import) {

                Fragment fragment = new SetupFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Action", action);
                bundle.putString("Path", checker.getAbsolutePath());
                fragment.setArguments(bundle);

                FragmentNavigator navigator = new FragmentNavigator();
                navigator.navigateResult(fragment);
            }
        }
    }

    private void Initialize() {
        // For a message with arg1 equal to 1, retitles the app bar from chosenFile and mode, and
        // hides the options menu when arg2 is 0. Any other arg1 shows the options menu.
        HandlerMessage = new Handler() {
            @Override
            public void handleMessage(Message Msg) {
                if (Msg.arg1 == 1) {
                    if (chosenFile.equals("")) {

                        AppBar(action.intValue() != Action_Import ? "Export Database" : "Import Database");
                    } else {
                        // ".dbx" is tested before ".db" because every name containing ".dbx" also
                        // contains ".db". For example, "a.dbx" gives "Import new Database" and
                        // "a.db" gives "Import old Database".
                        if (action.intValue() == Action_Import & chosenFile.contains(".dbx")) {

                            AppBar("Import new Database");
                        } else {
                            if (chosenFile.contains(".db") & action.intValue() == Action_Import) {

                                AppBar("Import old Database");
                            } else {

                                AppBar(action.intValue() != Action_Import ? "Export Database" : "Import " +
                                        "Database");
                            }
                        }
                    }
                    if (Msg.arg2 == 0) {

                        setHasOptionsMenu(false);
                    }
                } else {

                    setHasOptionsMenu(true);
                }
            }
        };

    }

    /**
     * Decides whether a listed child stays visible; here path is the child name, not a full path.
     * Non-directories always pass, and a directory passes only if list() returns non-null.
     * Directly under "/", "storage" passes only when FileUtil.getSDCardDirectoryPath() is
     * non-null, "sdcard" passes, and any other name is dropped.
     */
    private boolean directoryExists(File dir, String path) {
        File file = new File(dir + "/" + path);
        if (file.isDirectory()) {
            if (file.list() != null) {
                if (dir.equals(new File("/"))) {
                    if ((path.equals("sdcard") || path.equals("storage"))) {

                        if (path.equals("storage")) {
                            if (FileUtil.getSDCardDirectoryPath() != null) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                    } else {

                        return false;

                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Counts the children of dir whose names do not contain "UsbDrive". For example, [a,
     * UsbDrive1, b] gives 2. dir must be listable so that children is an array.
     */
    private int getRootFolderCountWithOut_UsbDrive(File dir) {
        int count = 0;
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
            if (children[i].contains("UsbDrive")) {
                // do not count
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Reloads the grid for path. If path cannot be listed, path falls back to originalPath and the
     * previous fileList (at first an empty one) is shown again.
     */
    final void loadFileList() {
        try {
            // Creates path if it is missing. A SecurityException is ignored and the exists() check
            // below decides what happens next.
            path.mkdirs();
        } catch (SecurityException e) {
        }
        if (path.exists()) {
            // Keeps visible folders that directoryExists accepts, and files whose names contain
            // ".dbx", ".dat" or ".db". The hidden test guards only the ".dbx" check, so a hidden
            // name containing ".dat" or ".db" still passes.
            FilenameFilter filter = (dir, filename) -> {
                File sel = new File(dir, filename);
                if (sel.isDirectory()) {
                    if (!sel.isHidden()) {
                        return directoryExists(dir, filename);
                    }
                } else {
                    if (sel.isFile()) {
                        if (!sel.isHidden() && sel.getName().contains(".dbx")) {
                            return directoryExists(dir, filename);
                        } else {
                            if (sel.getName().contains(".dat")) {
                                return directoryExists(dir, filename);
                            } else {
                                if (sel.getName().contains(".db")) {
                                    return directoryExists(dir, filename);
                                }
                            }
                        }
                    }
                }

                return false;
            };

            // File.list returns null when path is not a directory or cannot be read, which
            // triggers the fallback below.
            String[] fList = path.list(filter);
            if (fList != null) {
                fileList = new ExplorerItem[fList.length];
                for (int i = 0; i < fList.length; i++) {
                    // Each entry starts as a file with the file icon and is switched to a
                    // directory when it is one.
                    fileList[i] = new ExplorerItem(fList[i], R.drawable.file_icon, false, false, 0);

                    if (new File(path, fList[i]).isDirectory()) {
                        fileList[i].icon = R.drawable.directory_icon;

                        fileList[i].isDirectory = true;
                    }
                }
                // Below a root, Up is put at index 0 and the rest shift by one. For example, 3
                // entries become 4.
                if (!firstLvl) {
                    ExplorerItem[] temp = new ExplorerItem[fileList.length + 1];
                    for (int i = 0; i < fileList.length; i++) {
                        temp[i + 1] = fileList[i];
                    }
                    temp[0] = new ExplorerItem("Up", R.drawable.directory_up, true, false, 0);
                    fileList = temp;
                }

                originalPath = path;

            } else {
                path = originalPath;
            }
        } else {
            path = originalPath;
        }
        // Handler is told to hide the options menu; the menu is enabled again straight after it.
        Handler(fileList, false);

        setHasOptionsMenu(true);

    }

    /**
     * Titles the app bar from mode and chosenFile, using the same ".dbx"-before-".db" order as
     * HandlerMessage. The options menu is then shown or hidden according to has.
     */
    private void setAppBar(boolean has) {
        if (chosenFile.equals("")) {
            AppBar(action.intValue() != Action_Import ? "Export Database" : "Import Database");
        } else {
            if (action.intValue() == Action_Import & chosenFile.contains(".dbx")) {
                AppBar("Import new Database");
            } else {
                if (action.intValue() == Action_Import & chosenFile.contains(".db")) {
                    AppBar("Import old Database");
                } else {
                    AppBar(action.intValue() != Action_Import ? "Export Database" : "Import Database");
                }
            }
        }
        if (has == false) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onBackPressed() {
        setDate();
        FragmentNavigator navigator = new FragmentNavigator();
        navigator.navigateResult(new SetupFragment());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_button:

                FragmentNavigator navigator = new FragmentNavigator();
                navigator.finish();

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id onOptionsItemSelected matches to toggle the context menu.
        MenuItem item = menu.add(0, 1, 3, "Menu");
        item.setIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.ExplorerFragment;
        rootView = inflater.inflate(R.layout.explorer,
                container, false);
        // container must be non-null here, since its context is kept for colours, the adapter and
        // dialogs.
        mContext = container.getContext();
        Bundle bundle = this.getArguments();
        // The arguments must carry an "Action" int. It decides which entries are listed, what may
        // be selected and which menu entries appear.
        action = bundle.getInt("Action");
        isSelected = false;


        text_directory_name = (TextView) rootView.findViewById(R.id.text_directory_name);
        rootView.findViewById(R.id.ll_directory).setVisibility(View.GONE);
        gridview = (GridView) rootView.findViewById(R.id.directory_view);
        llMain = (RelativeLayout) rootView.findViewById(R.id.ll_main);
        // The grid's click handlers close the context menu, so it is looked up before any tap.
        kontextMenu = (KontextMenu) rootView.findViewById(R.id.context_menu);
        // In export mode, when a name is chosen, a long press on the background clears chosenFile
        // and marks the current folder itself as selected with a blue-grey tint. Export then
        // targets path.
        llMain.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (action.intValue() == Action_Export & !chosenFile.equals("")) {

                    chosenFile = "";
                    isSelected = true;
                    llMain.setBackgroundColor(mContext.getResources().getColor(R.color.blueGrey));
                    setHasOptionsMenu(true);
                }

                return false;
            }

        });
        // The listing starts at /sdcard. originalPath is set to the same value so that a first
        // failed listing falls back to it.
        sdCards = FileUtil.getSDCardDirectoryPath();
        internalMemory = "/sdcard";

        path = new File(internalMemory);
        originalPath = path;

        // HandlerMessage is created before the first listing.
        Initialize();
        loadFileList();
        setHasOptionsMenu(true);

        // Runs after loadFileList, so this title replaces the one set while the grid was built.
        AppBar(action.intValue() == Action_Import ? "Database Import"
                : "Database Export");
        onKeyBoardHide();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        kontextMenu = (KontextMenu) rootView.findViewById(R.id.context_menu);
        switch (item.getItemId()) {
            case 1:
                if (showContextMenu) {
                    showContextMenu = false;
                    kontextMenu.showContextMenu(null, null);
                } else {
                    if (!showContextMenu) {
                        // Built once: "Internal" with id 1, then each SD card named by its last
                        // path segment with id 10 plus its index. For example, two cards get ids
                        // 10 and 11.
                        if (itemsStorage == null) {
                            itemsStorage = new ArrayList<ContextMenuItem>();
                            itemsStorage.add(new ContextMenuItem(FontAwesomeIcons.fa_desktop,
                                    "Internal", 1));
                            this.setContextMenuSelectionId(itemsStorage, 1);

                            if (sdCards != null) {
                                for (int i = 0; i < sdCards.size(); i++) {
                                    itemsStorage.add(new ContextMenuItem(FontAwesomeIcons
                                            .fa_sitemap, new File(sdCards.get (i))
                                            .getAbsoluteFile().getName(), 10 + i));
                                }
                            }
                        }
                        items = ListUtil.copy(itemsStorage);
                        if (action.intValue() == Action_Export) {
                            // Add Folder is not offered at the filesystem root "/".
                            if (!path.getPath().equals("/")) {
                                items.add(new ContextMenuItem(FontAwesomeIcons.fa_plus_square_o,
                                        "Add Folder", 2));
                            }
                        }
                        if (isSelected & chosenFile != null & action.intValue() == Action_Import) {
                            items.add(new ContextMenuItem(FontAwesomeIcons.fa_sign_in, "Import", 3));
                        }
                        if (isSelected & chosenFile != null & action.intValue() == Action_Export) {
                            items.add(new ContextMenuItem(FontAwesomeIcons.fa_sign_out, "Export",
                                    4));
                        }

                        showContextMenu = true;
                        // Menu ids: 1 returns to internal memory, 2 adds a folder, 3 and 4 both
                        // call Import (which checks the mode itself), and 10 plus i opens SD card
                        // i.
                        kontextMenu.showContextMenu(items, (parent, view, position, id) -> {
                            switch (items.get (position).getId()) {
                                case 1:
                                    this.setContextMenuSelectionId(itemsStorage, 1);

                                    path = new File(internalMemory);
                                    // A storage root starts a new folder stack, with no "Up".
                                    folderStack.clear();
                                    firstLvl = true;


                                    loadFileList();
                                    break;
                                case 2:
                                    // Creates a folder under path and reloads the listing when the
                                    // dialog reports back, whatever the success flag says.
                                    ExplorerActionsDialog dialog = new ExplorerActionsDialog
                                            (mContext);
                                    dialog.show(new ExplorerActionsDialog
                                            .ExplorerActionsDialogDelegate() {
                                        @Override
                                        public void didDoAction(String path, String name,
                                                                Action action,
                                                                boolean success) {
                                            dialog.dismiss();

                                            loadFileList();


                                        }
                                    }, path.getPath(), "", Action.Create_Folder);
                                    break;
                                case 3:
                                    Import();
                                    break;
                                case 4:
                                    Import();
                                    break;
                                default:
                                    // Matches the id back to its card. For example, id 11 selects
                                    // sdCards.get(1) and resets the folder stack the same way case
                                    // 1 does.
                                    int dex = items.get (position).getId();
                                    for (int i = 0; i < sdCards.size(); i++) {
                                        if (dex == 10 + i) {
                                            this.setContextMenuSelectionId(itemsStorage,
                                                    10 + i);

                                            path = new File(sdCards.get (i));
                                            folderStack.clear();
                                            firstLvl = true;

                                            loadFileList();
                                        }
                                    }
                                    break;
                            }
                            // The menu closes after any choice, including ids that match no card.
                            showContextMenu = false;
                            kontextMenu.showContextMenu(null, null);
                        });
                    } else {
                        showContextMenu = false;
                        kontextMenu.showContextMenu(null, null);
                    }
                }

                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        toast(ExplorerFragment.class.getSimpleName());
    }

    public void setIsSelected(Boolean f) {
        isSelected = f;
    }

}
