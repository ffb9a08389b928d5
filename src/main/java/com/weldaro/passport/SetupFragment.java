/*
 * Drives the settings screen: each tapped row either opens another settings fragment or starts a
 * database export or import. On API 19 and up, export and import go through the Storage Access
 * Framework, and the picked document arrives in onActivityResult; on older levels the fragment
 * navigates to ExplorerFragment instead. When the fragment is created with "Action" and "Path"
 * arguments, Initialize runs the matching import or export on that path at once. Export copies the
 * bytes of the new-format database file to the chosen target. Import picks a DBVersion from the
 * file name and overwrites the old- or new-format database file through one of the two doImport
 * overloads. It then shows the outcome in a dialog whose dismissal logs the user out and calls the
 * ImportDelegate.
 */
package com.weldaro.passport;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.AlertUtil;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.utility.AppBarListener;
import com.weldaro.utility.DateFormat;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.FileUtil;
import com.weldaro.utility.SleepUtil;
import com.brirotix.modules.entities.Enums;
import com.galdeno.base.PassportSqliteUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.GregorianCalendar;

public class SetupFragment extends BaseFragment implements View.OnClickListener
{
    public static final String LOG = "SetupFragment";
    /**
     * Static, so every instance shares it; set in onAttach from the attaching Activity.
     */
    public static Activity mActivity;
    /**
     * Static context taken from the container in onCreateView, so it belongs to the most recently
     * created view; onActivityResult gets its ContentResolver from it and the export dialogs are
     * shown on it.
     */
    public static Context mContext;

    public LinearLayout category_edit;
    public LinearLayout field_edit;
    public LinearLayout user_edit;
    public LinearLayout password_generator;
    public LinearLayout category_export;
    public ImageView backButton;
    public RelativeLayout category_import;
    public RelativeLayout category_import_old;
    public View rootView;
    /**
     * Suggested title for the create-document picker, rebuilt on each export tap as Passport_ plus
     * the date string plus .dbx.
     */
    public String fileNameExport = "";
    /**
     * Request code read from the "Action" argument in Initialize; it decides whether the "Path"
     * argument is imported or exported.
     */
    public Integer action;

    /**
     * Binds each settings row and the back button to this fragment's onClick, so every tap is
     * dispatched by view id there. Must run after rootView is inflated, since every lookup goes
     * through it.
     */
    private void Initialize() {
        category_edit = rootView.findViewById(R.id.category_edit);
        category_edit.setOnClickListener(this);
        field_edit = rootView.findViewById(R.id.field_edit);
        field_edit.setOnClickListener(this);
        user_edit = rootView.findViewById(R.id.user_edit);
        user_edit.setOnClickListener(this);
        password_generator = rootView.findViewById(R.id.password_generator);
        password_generator.setOnClickListener(this);
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        category_import = rootView.findViewById(R.id.category_import);
        category_import.setOnClickListener(this);
        category_import_old = rootView.findViewById(R.id.category_import_old);
        category_import_old.setOnClickListener(this);
        category_export = rootView.findViewById(R.id.category_export);
        category_export.setOnClickListener(this);
        // The category editor row is hidden when getFields returns null, so category editing is
        // offered only once field data exists.
        if((Data.getInstance().getFields(OrderBy.AlphabetASC)) == null) {
            category_edit.setVisibility(View.GONE);
        } else {
            category_edit.setVisibility(View.VISIBLE);
        }
        // Arguments carry a request from another screen: "Action" selects import or export and
        // "Path" names the file or folder. Without a "Path" entry the path stays the empty string.
        if(this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            this.action = arguments.getInt("Action");
            String path = "";
            if(arguments.get("Path") != null) {
                path = arguments.getString("Path");
            }
            switch (action) {
                case Action_Import:
                    String newFilePath = null;
                    if (path != null) {
                        newFilePath = path;
                    }
                    // Only the .dbx test decides here. A name such as Passport_1.dbx gives NEW,
                    // and any other name, including one with no extension, gives OLD; NONE is
                    // never chosen on this path.
                    DBVersion version = DBVersion.OLD;
                    if (new File(newFilePath).getName().contains(".dbx")) { version = DBVersion.NEW; }
                    // The delegate does nothing here, so the dialogs shown by doImport are the
                    // only follow-up.
                    if (newFilePath != null) { doImport(getActivity(), version, newFilePath, new ImportDelegate() {
                        @Override
                        public void onComplete(boolean complete) { }
                    }); }
                    break;
                case Action_Export:
                    String exportFilePath = null;
                    if (path != null) {
                        exportFilePath = path;
                    }
                    if (exportFilePath != null) {
                        // Here the path is treated as a folder, and doExport appends the generated
                        // file name.
                        doExport(exportFilePath);
                    }
                    break;
            }
        }
    }

    private void OpenGoogleDriveFileSelect() {

    }

    /**
     * Database format inferred from a file name: NEW for .dbx, OLD for .db, NONE for anything
     * else. NONE is produced only in onActivityResult.
     */
    public enum DBVersion {
        OLD,
        NEW,
        NONE
    }

    @Override
    public void onClick(View v)
    {
        // setDate and the base class handler run before any row-specific action, for every tap
        // including back.
        setDate();
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.category_edit:
                new FragmentNavigator().navigate(new CategoriesEditStep1Fragment());
                break;
            case R.id.password_generator:
                new FragmentNavigator().navigate(new PasswordGeneratrorFragment());
                break;
            case R.id.field_edit:
                new FragmentNavigator().navigate(new FieldEditStep1Fragment());
                break;
            case R.id.user_edit:
                Fragment userFragment = new UserFragment();
                Bundle userBundle = new Bundle();
                userBundle.putBoolean("Logout", false);
                // Opens the user screen in edit mode, with Logout set to false.
                userBundle.putInt("Action", EDIT);
                userFragment.setArguments(userBundle);
                new FragmentNavigator().navigate(userFragment);
                break;
            case R.id.back_button:
                new FragmentNavigator().finish();
                break;
            case R.id.category_export:
                try{
                    // SDK_INT above 18 means API 19 or higher, the level that introduced
                    // ACTION_CREATE_DOCUMENT and ACTION_OPEN_DOCUMENT; lower levels fall back to
                    // the in-app ExplorerFragment.
                    if(Build.VERSION.SDK_INT > Float.parseFloat("18")) {
                        Intent createIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        createIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        createIntent.setType("*/*");
                        // Example: the date string D gives the suggested title Passport_D.dbx. The
                        // picker may still let the user rename it.
                        fileNameExport = "Passport_" + new DateFormat(new Date()).getPassportDateString() + ".dbx";
                        createIntent.putExtra(Intent.EXTRA_TITLE, fileNameExport);
                        // The chosen document URI comes back in onActivityResult under the
                        // Action_Export request code.
                        startActivityForResult(createIntent, Action_Export);
                    } else {
                        Fragment explorerFragment = new ExplorerFragment();
                        Bundle explorerBundle = new Bundle();
                        explorerBundle.putInt("Action", Action_Export);
                        explorerFragment.setArguments(explorerBundle);
                        new FragmentNavigator().navigate(explorerFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On API 19 and up this differs from category_import only in its request code,
            // Action_Import_Old, which onActivityResult handles the same way. Below API 19 it
            // sends Action_Import to ExplorerFragment, as the other import row does.
            case R.id.category_import_old:
                try{
                    if(Build.VERSION.SDK_INT > Float.parseFloat("18")) {
                        Intent openDBFileIntentOld = new Intent();
                        String filePathOld = BaseActivity.getActivity.getContentResolver().getType(Uri.parse(Enums.DatabasePath.New.getPath())) + " | ";
                        filePathOld += BaseActivity.getActivity.getContentResolver().getType(Uri.parse(Enums.DatabasePath.Old.getPath()));
                        openDBFileIntentOld.setType("application/*");
                        openDBFileIntentOld.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        openDBFileIntentOld.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(openDBFileIntentOld, "Select Database File"), Action_Import_Old);
                    } else {
                        Fragment explorerFragment = new ExplorerFragment();
                        Bundle explorerBundle = new Bundle();
                        explorerBundle.putInt("Action", Action_Import);
                        explorerFragment.setArguments(explorerBundle);
                        new FragmentNavigator().navigate(explorerFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.category_import:
                try{
                    if(Build.VERSION.SDK_INT > Float.parseFloat("18")) {
                        Intent openDBFileIntent = new Intent();
                        openDBFileIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        openDBFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        openDBFileIntent.setType("application/*");
                        // The picked file is handled in onActivityResult under Action_Import.
                        startActivityForResult(Intent.createChooser(openDBFileIntent, "Select Database File"), Action_Import);
                    } else {
                        Fragment explorerFragment = new ExplorerFragment();
                        Bundle explorerBundle = new Bundle();
                        explorerBundle.putInt("Action", Action_Import);
                        explorerFragment.setArguments(explorerBundle);
                        new FragmentNavigator().navigate(explorerFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.SetupFragment;

        rootView = inflater.inflate(R.layout.setup_view, container, false);
        // The static context is replaced each time a view is created.
        mContext = container.getContext();

        // Initialize needs rootView, and it may start an import or export immediately from the
        // arguments.
        Initialize();

        AppBar(getString(R.string.setup));

        onKeyBoardHide();

		return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the class's simple name on every resume.
        toast(SetupFragment.class.getSimpleName());
    }

    /**
     * Callback run when the user dismisses an import result dialog. The byte overload of doImport
     * passes true on both the success and the verification-failure paths, and false only when it
     * catches an exception.
     */
    public interface ImportDelegate {
        public void onComplete(boolean complete);
    }

    /**
     * Closes a stream or cursor and swallows checked exceptions; runtime exceptions are rethrown.
     * A null argument does nothing. On API 18 and below the method returns without calling close,
     * and both parts of the version test describe that same threshold, since KITKAT is API 19.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                if (Build.VERSION.SDK_INT <= Float.parseFloat("18")
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    return;
                }
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the text from the last dot onward, dot included: "backup.dbx" gives ".dbx". With no
     * dot, lastIndexOf returns -1, substring throws, and the catch leaves the empty string; a null
     * argument also yields the empty string.
     */
    public String getFileExtension(String urlstr) {
        String fileExtension = "";
        try{
            fileExtension = urlstr.substring(urlstr.lastIndexOf("."));
        } catch (Exception ex) {
        }
        return fileExtension;
    }

    /**
     * Reads the file system path stored in the _data column of the first row returned for the URI.
     * Returns null when the resolver yields no cursor.
     */
    public String getPath(final Uri contentURI){
        final String contentPath = "_data";
        String[] projection = { contentPath };
        Cursor cursor = mContext.getContentResolver().query(contentURI, projection, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            int column_index = cursor.getColumnIndexOrThrow(contentPath);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through setDate like the other taps, then closes this fragment.
        setDate();
        new FragmentNavigator().finish();
    }

    public String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Reads to end of stream in 1024-byte chunks and returns every byte; a 2500-byte stream takes
     * reads of 1024, 1024 and 452. The stream stays open, and the caller closes it;
     * onActivityResult does so in the import delegate.
     */
    public static byte[] readFullyNoClose(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int count;
        byte[] buffer = new byte[1024];
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }

    /**
     * content URIs resolve through the DATA column of the first matching row; every other scheme
     * uses the URI's own path.
     */
    private String getFilePath(Uri uri) {
        String filePath;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = BaseActivity.getActivity.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            cursor.moveToFirst();
            filePath = cursor.getString(0);
            cursor.close();
        } else {
            filePath = uri.getPath();
        }
        return filePath;
    }

    private Date getTime() {
        return new GregorianCalendar(1971, 8 - 1, 11).getTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        try {
            Uri uriResultFile;
            ContentResolver cr = mContext.getContentResolver();
            uriResultFile = null;
            if (resultData != null) {
                uriResultFile = resultData.getData();
            }
            setDate();
            byte[] b_newdb = FileUtil.ReadFile(Enums.DatabasePath.New.getPath());
            String uriResult = resultData.getData().getPath();
            switch (requestCode) {
                case Action_Export:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            if (Build.VERSION.SDK_INT > Float.parseFloat("18")) {
                                // The persistable write grant keeps access to this URI past the
                                // current session. A SecurityException from it skips the export
                                // without any dialog.
                                cr.takePersistableUriPermission(uriResultFile,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                getFilePath(uriResultFile);
                                OutputStream outputStream = null;
                                try {
                                    // The whole database is written in one call. Any failure
                                    // between opening and closing the stream shows the failure
                                    // dialog, and finally closes the stream again through
                                    // closeQuietly.
                                    outputStream = cr.openOutputStream(uriResultFile);
                                    outputStream.write(b_newdb);
                                    outputStream.flush();
                                    outputStream.close();
                                    // The message names the picked document by the last segment of
                                    // its URI path.
                                    AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file " + new File(uriResult).getName() + " was successfully exported.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setDate();
                                        }
                                    });
                                } catch (Exception ex) {
                                    AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file " + new File(uriResult).getName() + " was not exported.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            DeviceUtil.HideKeyboard_OnWindow(BaseActivity.getActivity, category_edit);
                                            setDate();
                                        }
                                    });
                                } finally {
                                    closeQuietly(outputStream);
                                }
                            } else {
                                // Below API 19 the returned URI is turned into a file system path,
                                // which doExport treats as a folder.
                                String filePath = DeviceUtil.getRealPathFromURI(mContext, resultData.getData());
                                doExport(filePath);
                            }
                        } catch (SecurityException secEx) {
                        }
                    }
                    break;
                case Action_Import:
                // Both import request codes share one path. The format comes from the file name,
                // not from which row was tapped.
                case Action_Import_Old:
                    if (resultCode != Activity.RESULT_OK) {
                        break;
                    }
                    try {
                        // The .dbx test must come first because a name like x.dbx also contains
                        // .db. For example, a.dbx gives NEW, a.db gives OLD and a.txt gives NONE.
                        DBVersion version = DBVersion.OLD;
                        File uriFile = new File(resultData.getData().getPath());
                        if (!uriFile.getName().contains(".dbx")) {
                            if (!uriFile.getName().contains(".db")) { version = DBVersion.NONE; }
                        } else {
                            version = DBVersion.NEW;
                        }
                        // On API 19 and up, NONE goes to the branch below and is rejected with
                        // the "wrong file type" dialog, as on older levels; only OLD and NEW reach
                        // doImport.
                        if (Build.VERSION.SDK_INT > Float.parseFloat("18") && version != DBVersion.NONE) {
                            try {
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // The read grant is best effort: a SecurityException is
                                    // printed and the import still goes ahead.
                                    cr.takePersistableUriPermission(uriResultFile,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                            } catch (SecurityException secEx) {
                                secEx.printStackTrace();
                            }
                            // The stream is closed only inside the delegate, after the user
                            // dismisses the result dialog. The Data singleton is reset at that
                            // same moment.
                            final InputStream is = cr.openInputStream(uriResultFile);
                            try {
                                byte[] data = null;
                                data = readFullyNoClose(is);
                                doImport(mContext, version, data, uriResult, new ImportDelegate() {
                                    @Override
                                    public void onComplete(boolean complete) {
                                        Data.resetInstance();
                                        closeQuietly(is);
                                    }
                                });
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else { if(version != DBVersion.NONE) {
                            // Below API 19 the URI path goes to the path-based doImport, which
                            // reads the file itself.
                            Uri myURI = Uri.parse(resultData.getData().getPath());
                            doImport(mContext, version, myURI.toString(), new ImportDelegate() {
                                @Override
                                public void onComplete(boolean complete) {
                                }
                            });
                        } else {
                            AlertUtil.confirmationAlert(mContext, "DB File Import",
                                    "The file " + new File(uriResult).getName() + " was not imported, please make sure the correct database file type is selected which is either *.db or *.dbx.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setDate();
                                        }
                                    });
                        }
                        }
                    } catch (Exception e1) {
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bytes that were already read over the database file for the given format, then
     * reports the result after SleepUtil's 2000 delay. The new-format file is deleted first, even
     * for an OLD import. Auto-lock is switched off on entry and switched back on only on success
     * when no app bar listener is registered. The delegate gets true from both result dialogs, and
     * false only when an exception is caught before the delay starts.
     */
    public static void doImport(Context context, DBVersion dbVersion, byte[] fileData, String importedPath, ImportDelegate thisDelegate) {
        Transporter.AutoLockApp = false;
        try {
            Data.DeleteNewDatabaseFile(BaseActivity.getActivity);
            if(dbVersion == DBVersion.OLD) {
                FileUtil.WriteFile(fileData, Enums.DatabasePath.Old.getPath());
            } else {
                FileUtil.WriteFile(fileData, Enums.DatabasePath.New.getPath());
            }
            new SleepUtil(BaseActivity.getActivity, 2000, new SleepUtil.SleepUtilDelegate() {
                @Override
                public void onComplete(boolean complete) {
                    // Despite its name, hasBothFiles is set when the file for the imported format
                    // exists. The single & evaluates both operands, so both existence checks run
                    // whatever the version.
                    boolean hasBothFiles = false;
                    if( (dbVersion == DBVersion.OLD) & PassportSqliteUtil.HasOldDatabaseFile() ) {
                        hasBothFiles = true;
                    }
                    if( (dbVersion == DBVersion.NEW) & Data.HasNewDatabaseFile() ) {
                        hasBothFiles = true;
                    }
                    if(hasBothFiles) {
                        // Dismissing this dialog logs the user out through the app bar listener
                        // when one is registered; otherwise it only turns auto-lock back on.
                        AlertUtil.confirmationAlert(context, "DB File Imported",
                                "Database file " + importedPath + " was imported. You will now be logged out, please log back in.",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppBarListener mAppBarActivityListener = Transporter.mAppBarActivityListener;
                                        if (mAppBarActivityListener != null) {
                                            mAppBarActivityListener.onLogOut(false);
                                        } else {
                                            Transporter.AutoLockApp = true;
                                        }
                                        dialog.dismiss();
                                        setDate();
                                        thisDelegate.onComplete(true);

                                    }
                                });
                    } else {
                        AlertUtil.confirmationAlert(context, "DB File Imported",
                                "Database file " + importedPath + " was not successfully imported, please log back in.",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AppBarListener mAppBarActivityListener = Transporter.mAppBarActivityListener;
                                        if (mAppBarActivityListener != null) {
                                            mAppBarActivityListener.onLogOut(false);
                                        } else {
                                            // Without a registered listener, the failure path
                                            // navigates to the user screen through the shared
                                            // FragmentNavigator instance.
                                            FragmentNavigator.getInstance().navigate(new UserFragment());
                                        }
                                        setDate();
                                        thisDelegate.onComplete(true);
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when deleting or writing throws. The SleepUtil delay never starts, and the
            // delegate gets false.
            AlertUtil.confirmationAlert(context, "DB File Imported", "Database file " + importedPath + " was not imported, please log back in.",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppBarListener mAppBarActivityListener = Transporter.mAppBarActivityListener;
                            if(mAppBarActivityListener != null) {
                               mAppBarActivityListener.onLogOut(false);
                            } else {
                                new FragmentNavigator().navigate(new UserFragment());
                            }
                            setDate();
                            thisDelegate.onComplete(false);
                        }
                    });
        }
    }

    /**
     * Synchronous counterpart of the byte overload: it reads filePath and writes the bytes over
     * the old- or new-format file. The import counts as done only if the write succeeds and the
     * matching existence check then passes. Here the new-format file is deleted through the given
     * context, and every dialog dismissal calls onLogOut on Transporter.mAppBarActivityListener.
     */
    public static void doImport(Context context, DBVersion version, String filePath, ImportDelegate thisDelegate) {
        Transporter.AutoLockApp = false;
        try {
            Data.DeleteNewDatabaseFile(context);
            byte[] fileData = FileUtil.ReadFile(filePath);
            boolean imported;
            if(version == DBVersion.OLD) {
                imported = FileUtil.WriteFile(fileData, Enums.DatabasePath.Old.getPath());
                // Verification runs only if WriteFile reported success, so imported stays false
                // after a failed write.
                if(imported) {
                    imported = PassportSqliteUtil.HasOldDatabaseFile();
                }
            } else {
                imported = FileUtil.WriteFile(fileData, Enums.DatabasePath.New.getPath());
                if(imported) {
                    imported = Data.HasNewDatabaseFile();
                }
            }
            if(imported) {
                AlertUtil.confirmationAlert(context, "DB File Imported",
                        "Database file " + filePath + " was imported. You will now be logged out, please log back in.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Transporter.mAppBarActivityListener.onLogOut(false);
                                dialog.dismiss();
                                setDate();
                                thisDelegate.onComplete(true);
                            }
                        });
            } else {
                AlertUtil.confirmationAlert(context, "DB File Imported",
                        "Database file " + filePath + " was not successfully imported, please log back in.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Transporter.mAppBarActivityListener.onLogOut(false);
                                dialog.dismiss();
                                setDate();
                                // A failed verification still reports true to the delegate; only
                                // the exception path reports false.
                                thisDelegate.onComplete(true);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.confirmationAlert(context, "DB File Imported", "Database file " + filePath + " was not imported, please log back in.",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Transporter.mAppBarActivityListener.onLogOut(false);
                            dialog.dismiss();
                            setDate();
                            thisDelegate.onComplete(false);
                        }
                    });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored in the static field, so it outlives this instance.
        this.mActivity = activity;
    }

    /**
     * Copies the new-format database into the folder newFilePath under a generated name. The
     * result is confirmed by checking that the file exists afterwards, not from WriteFile's return
     * value. Example: folder F and date string D give F/Passport_D.dbx.
     */
    private void doExport(String newFilePath) {
        setDate();
        String fileName = "";
        try {
            byte[] b_newdb = FileUtil.ReadFile(Enums.DatabasePath.New.getPath());
            Date date = new Date();
            fileName = newFilePath + "/Passport_" + new DateFormat(date).getPassportDateString() + ".dbx";
            FileUtil.WriteFile(b_newdb, fileName);
            // Existence alone picks the dialog; a missing file is reported as a write path that is
            // not allowed.
            boolean exists = FileUtil.FileExists(fileName);
            if(exists) {
                AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was exported to " + fileName + "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeviceUtil.HideKeyboard_OnWindow(BaseActivity.getActivity, category_edit);
                        setDate();
                    }
                });
            } else {
                AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was not exported to " + fileName + "\n\nWriting to path not allowed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeviceUtil.HideKeyboard_OnWindow(BaseActivity.getActivity, category_edit);
                        setDate();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was not exported to " + fileName + "\n\nError: " + e.getStackTrace().toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DeviceUtil.HideKeyboard_OnWindow(BaseActivity.getActivity, category_edit);
                    setDate();
                }
            });
        }
    }

    /**
     * Same flow as doExport, but the copy is named Passport_D.db. The bytes still come from the
     * new-format database path, and these dialogs do not hide the keyboard.
     */
    private void doExportOld(String newFilePath) {
        setDate();
        String fileName = "";
        try {
            byte[] b_newdb = FileUtil.ReadFile(Enums.DatabasePath.New.getPath());
            Date date = new Date();
            fileName = newFilePath + "/Passport_" + new DateFormat(date).getPassportDateString() + ".db";
            FileUtil.WriteFile(b_newdb, fileName);
            boolean exists = FileUtil.FileExists(fileName);
            if(exists) {
                AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was exported to " + fileName + "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setDate();
                    }
                });
            } else {
                AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was not exported to " + fileName + "\n\nWriting to path not allowed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setDate();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.confirmationAlert(mContext, "DB File Exported", "Database file was not exported to " + fileName + "\n\nError: " + e.getStackTrace().toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setDate();
                }
            });
        }
    }
}
