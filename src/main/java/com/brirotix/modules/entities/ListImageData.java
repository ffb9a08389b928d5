/*
 * Builds file locations for images under a fixed directory in external storage and creates that
 * directory on demand. GetImageURL asks getLocalImagePath for the directory, which tries to create
 * it on every call, then returns a file Uri for the name plus ".jpg".
 */
package com.brirotix.modules.entities;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ListImageData {

    public static final String appImageDir = "Application/JRAFindNFix/Images/";
    /**
     * Nothing here initialises this static list, so it is null until something assigns it.
     */
    public static  List<ImageData> IMAGES;


    public static Uri GetImageURL(String name) {
        File fil = new File(getLocalImagePath(), name + ".jpg");
        return   Uri.fromFile(fil);
    }

    public static boolean createImageDirectoryIfNotExists(String path) {
        File sdIconStorageDir = new File(Environment.getExternalStorageDirectory(), path);
        // create storage directories, if they don't exist
        if (!sdIconStorageDir.exists())
            if (!sdIconStorageDir.mkdirs())
                return false;
        return true;
    }

    public static String getAppImageDir() {
        return appImageDir;
    }

    public static String getLocalImagePath() {
        String result = "";
        // If the directory is missing and mkdirs fails, the storage root is used instead; both
        // results end with a slash.
        if (createImageDirectoryIfNotExists(appImageDir))
            result = Environment.getExternalStorageDirectory().toString() + "/" + appImageDir;
        else
            result = Environment.getExternalStorageDirectory().toString() + "/";
        return result;
    }

    /**
     * Returns a fresh random UUID string on each call.
     */
    public static String newGuid() {
        return UUID.randomUUID().toString();
    }

}
