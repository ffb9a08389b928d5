/*
 * Static helpers for local files, a monthly error log, shared preferences, external storage state,
 * root checks and caching of downloaded images. DeleteLogFile, GetLogFile and WriteToLogFile with
 * a null name each rebuild the same log file name from the current date under
 * ListImageData.getLocalImagePath(), so all three address one file per year and month. The two web
 * URL methods download and decode an image, save it through ImageUtil.saveBitmap under a name
 * taken from the URL, and add an ImageData entry to the shared ListImageData.IMAGES list. Many
 * methods catch their own exceptions and signal failure only through a false, null or empty
 * return.
 */
package com.weldaro.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import com.brirotix.modules.entities.ImageData;
import com.brirotix.modules.entities.ListImageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {

    public static final String TAG = "FileUtil";
    /**
     * Name of the private SharedPreferences file used by both preference methods below.
     */
    public static final String PREFS_NAME = "Passport";

    public static Boolean DoesFileExist(String fullPath) {
        File imageFile = new File(fullPath);
        return imageFile.exists();
    }

    /**
     * Returns true when the path existed and File.delete was called without throwing; a missing
     * path gives false without any further file access.
     */
    public static Boolean DeleteImageFile(String fullFile) {

        Boolean ok = false;

        if (DoesFileExist(fullFile)) {
            try {
                File file = new File(fullFile);
                file.delete();
                ok = true;
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        return ok;
    }

    /**
     * Before writing, this logs an entry through WriteToLogFile under the same name resolved
     * against the external storage root. It then writes the bytes to FileSaveString as given,
     * replacing any existing content, and returns false if opening or writing throws.
     */
    public static Boolean WriteFile(byte[] Destinationimage, String FileSaveString) {

        Boolean ok = false;
        try {

            WriteToLogFile("", FileSaveString);

            System.gc();
            FileOutputStream saveimage = new FileOutputStream(FileSaveString);
            saveimage.write(Destinationimage);
            saveimage.close();
            ok = true;

        } catch (Exception e) {
            e.getMessage();
        }

        return ok;
    }

    public static void DeleteLogFile() {
        DateFormat dt = new DateFormat(DateUtil.getDate());
        String FileSaveString = "JRA_Error_Log_" + String.valueOf(dt.getYear()) + "-" + String.valueOf(dt.getMonthNo()) + ".txt";
        String FileSaveDir = ListImageData.getLocalImagePath() + FileSaveString;
        File file = new File(FileSaveDir);
        if (file.exists())
            file.delete();
    }

    /**
     * Returns the current month's log bytes, or null when that file does not exist.
     */
    public static byte[] GetLogFile() {

        DateFormat dt = new DateFormat(DateUtil.getDate());
        String FileSaveString = "JRA_Error_Log_" + String.valueOf(dt.getYear()) + "-" + String.valueOf(dt.getMonthNo()) + ".txt";

        byte[] mybytearray = null;

        try {
            String FileSaveDir = ListImageData.getLocalImagePath() + FileSaveString;
            if (FileExists(FileSaveDir)) {

                mybytearray = ReadFile(FileSaveDir);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return mybytearray;
    }

    public static void WriteToLogFile(String Info) {
        FileUtil.WriteToLogFile(Info, null);
    }

    /**
     * A null FileSaveString selects the dated log under the local image path; any other name is
     * placed under the external storage root. The stream is opened without append, so each call
     * replaces the file with one entry: the date, a \n\r pair, the text, then two more pairs. Any
     * failure is silently ignored.
     */
    public static void WriteToLogFile(String Info, String FileSaveString) {
        try {
            File file;
            if (FileSaveString == null) {
                DateFormat dt = new DateFormat(DateUtil.getDate());
                FileSaveString = "JRA_Error_Log_" + String.valueOf(dt.getYear()) + "-" + String.valueOf(dt.getMonthNo()) + ".txt";
                String FileSaveDir = ListImageData.getLocalImagePath() + FileSaveString;
                file = new File(FileSaveDir);
            } else {
                String strDirFile = Environment.getExternalStorageDirectory().getAbsolutePath();
                strDirFile = strDirFile + File.separator + "/" + FileSaveString;
                file = new File(strDirFile);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            OutputStreamWriter out = new OutputStreamWriter(fileOutputStream);
            out.append(DateUtil.getDate().toString() + "\n\r" + Info + "\n\r\n\r");
            out.close();
            fileOutputStream.close();
        } catch (Exception e) {
        }
    }

    public static boolean FileExists(String fPath) {

        File file = new File(fPath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sizes the buffer from File.length() and fills it with one read call. A missing file has
     * length 0, so after the FileNotFoundException is printed an empty array comes back rather
     * than null; on other read errors the buffer is returned as it stands.
     */
    public static byte[] ReadFile(String mPath) {
        File file = new File(mPath);
        byte[] mybytearray = new byte[(int) file.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(mybytearray);
        } catch (FileNotFoundException e) {
            System.out.println("File Not Found.");
            e.printStackTrace();
        } catch (IOException e1) {
            System.out.println("Error Reading The File.");
            e1.printStackTrace();
        }
        return mybytearray;
    }

    public static String ReadParksInfoScriptFile(Context context) {
        String result = "";
        try {
            context.getResources();
            // No script resource is bound here, so reading always fails and "" is returned.
            InputStream inputStream = null;
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            result = new String(b);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * commit() writes synchronously, so the value is stored when this returns.
     */
    public static void setSharePreference(Context context, String name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FileUtil.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * For a key that was never stored this returns the current time in milliseconds as a string,
     * so repeated calls for a missing key give different values.
     */
    public static String getSharePreference(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(FileUtil.PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(name, String.valueOf(new Date().getTime()));
    }

    /**
     * Writable only when the state is MEDIA_MOUNTED; the read check below also accepts
     * MEDIA_MOUNTED_READ_ONLY.
     */
    public static boolean isExternalStorageWritable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return true;
        else
            return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * mkdir creates only the last path segment, so when the parent is missing nothing is created
     * and false is returned; a path that already exists returns true at once.
     */
    public static boolean createDir(String pathFile) {
        File dir = new File(pathFile);
        if (!dir.exists()) {
            dir.mkdir();
            if (!dir.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root's absolute path, the same root WriteToLogFile uses for
     * named files.
     */
    public static String getInternalDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Searches /storage for volumes whose contents differ from /sdcard. Entries that
     * StringUtil.IndexOfAny matches against the exclude list, which holds /storage/emulated, are
     * skipped, as are entries that cannot be listed; the rest are kept only when
     * StringUtil.compare does not match their listing with the /sdcard one. Returns null when
     * /storage cannot be listed or no entry is listable, and an empty list when listable entries
     * exist but none is kept.
     */
    public static List<String> getSDCardDirectoryPath() {
        File sdcard = new File("/sdcard");
        String[] sdcardFiles = sdcard.getAbsoluteFile().list();

        List<String> preExcludeList = new ArrayList<>();
        preExcludeList.add("/storage" + "/emulated");
        File storage = new File("/storage");
        File[] files = storage.getAbsoluteFile().listFiles();
        if (files == null)
            return null;

        List<String> possibleStorage = null;
        for (File path : files) {
            if (!StringUtil.IndexOfAny(path.getAbsolutePath(), preExcludeList)) {
                if (path.getAbsoluteFile().list() != null) {
                    if (possibleStorage == null)
                        possibleStorage = new ArrayList<>();

                    if (!StringUtil.compare(sdcardFiles, path.getAbsoluteFile().list()))
                        possibleStorage.add(path.getAbsolutePath());
                }
            }
        }
        return possibleStorage;
    }

    /**
     * True only when the process starts and exits with status 0. The command is an argument list,
     * not split on spaces.
     */
    public static boolean canExecuteCommand(String... command) {
        boolean executedSuccesfully;
        try {
            // waitFor blocks the calling thread until the started process ends.
            executedSuccesfully = Runtime.getRuntime().exec(command).waitFor() == 0;
        } catch (Exception e) {
            executedSuccesfully = false;
        }
        return executedSuccesfully;
    }

    /**
     * PNG is lossless, so the quality value of 100 does not change the output.
     */
    public static byte[] getByteArray(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Checks run in order and stop at the first hit: the test-keys build tag, then a Superuser.apk
     * file, then whether a "which su" command finds su.
     */
    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
        }
        return canExecuteCommand("/system/xbin/which", "su")
                || canExecuteCommand("/system/bin/which", "su") || canExecuteCommand("which", "su");
    }

    /**
     * Each SIGNATURE_ID_* value is the index in SIGNATURES where the matching signature bytes are
     * stored.
     */
    public static final int SIGNATURE_ID_JPEG = 0;
    public static final int SIGNATURE_ID_PNG = 1;
    public static final int SIGNATURE_ID_GIF = 2;
    public static final byte	SIGNATURE_PNG[] = hexToByteArray ("89504E470D0A1A0A");
    public static final byte	SIGNATURE_JPEG[] = hexToByteArray ("FFD8FF");
    public static final byte	SIGNATURE_GIF[] = hexToByteArray ("474946");

    public static int getSignatureIdFromHeader(InputStream inputStream)
    {
        return 0;
    }


    /**
     * The SIGNATURE_* arrays are declared above the static block that fills this table, and static
     * initializers run in source order, so they are already set when stored here.
     */
    public static final byte[][] SIGNATURES = new byte[3][];
    static {
        SIGNATURES[SIGNATURE_ID_JPEG] = SIGNATURE_JPEG;
        SIGNATURES[SIGNATURE_ID_PNG] = SIGNATURE_PNG;
        SIGNATURES[SIGNATURE_ID_GIF] = SIGNATURE_GIF;
    }

    /**
     * Reads two hex digits per byte, high digit first, in either letter case: "1A2b" gives {0x1A,
     * 0x2B}, since (1 << 4) + 10 = 26 for the first byte. An empty string gives an empty array; an
     * odd length or any non-hex character throws RuntimeException.
     */
    public static byte[] hexToByteArray (String hexString)
    {
        int len = hexString.length();
        if (len > 0 && len % 2 != 0)
        {
            throw new RuntimeException ("odd-length string");
        }
        byte[] b = new byte [len / 2];
        for (int i = 0; i < len; i += 2)
        {
            int x = Character.digit (hexString.charAt (i), 16);
            int y = Character.digit (hexString.charAt (i + 1), 16);
            if (x == -1 || y == -1)
            {
                throw new RuntimeException ("non-hex digit");
            }
            b[i / 2] = (byte)((x << 4) + y);
        }
        return b;
    }

    /**
     * Downloads the image at the given URL, caches it locally and returns it as a drawable
     *
     * @param imageUrl The image URL
     */
    public Drawable getBitmapFromWebURL(String imageUrl)
    {
        try {

            URL aURL = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            Bitmap bm = BitmapFactory.decodeStream(is);

            // The cache file name is the last 40 characters of the URL, each character other than a
            // letter, digit, '.', '_' or '-' made '_' so the file stays in the folder. A shorter URL throws
            // StringIndexOutOfBoundsException, which the IOException handler does not catch. URLs
            // that share their last 40 characters share one file.
            String PathAndFileName = ListImageData.getLocalImagePath() + imageUrl.substring(imageUrl.length() - 40, imageUrl.length()).replaceAll("[^A-Za-z0-9._-]", "_");

            // The download is decoded on every call, but it is written as a JPEG at quality 99
            // only when no cached file exists, so an existing file keeps its first content.
            if (!FileUtil.DoesFileExist(PathAndFileName))
                new ImageUtil().saveBitmap(bm, PathAndFileName, 99);

            // Register the cached image
            ImageData imageData = new ImageData();
            imageData.setFullImagePath(PathAndFileName);
            // An entry is added on every call, cache hits included, so IMAGES can hold several
            // entries for one path.
            ListImageData.IMAGES.add(imageData);

            // Decodes the cached file through ImageUtil.getBitmap with both bounds at 100, which
            // gives a 100x100 bitmap whatever the source aspect ratio.
            return new ImageUtil().getDrawable(PathAndFileName, 100,100);

        } catch (IOException e1) {
            e1.printStackTrace();
            e1.getMessage();
            return null;
        }
    }

    /**
     * Same download, cache-name and registration steps as getBitmapFromWebURL, but returns the
     * cached file path instead of a drawable, or null on IOException.
     */
    public String getLocalPathFromWebURL(String imageUrl)
    {
        try {

            URL aURL = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            Bitmap bm = BitmapFactory.decodeStream(is);

            String PathAndFileName = ListImageData.getLocalImagePath() + imageUrl.substring(imageUrl.length() - 40, imageUrl.length()).replaceAll("[^A-Za-z0-9._-]", "_");

            if (!FileUtil.DoesFileExist(PathAndFileName))
                new ImageUtil().saveBitmap(bm, PathAndFileName, 99);

            // Register the cached image
            ImageData imageData = new ImageData();
            imageData.setFullImagePath(PathAndFileName);
            ListImageData.IMAGES.add(imageData);

            return PathAndFileName;

        } catch (IOException e1) {
            e1.printStackTrace();
            e1.getMessage();
            return null;
        }
    }

}
