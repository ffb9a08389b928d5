/*
 * Mutable holder for one image in several forms: a Uri, a GUID string, a File, a loaded Drawable
 * and a full path string, plus a count.
 */
package com.brirotix.modules.entities;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class ImageData {
    public Uri mImagePath;
    public String mImageGuid;
    /**
     * Only this field has a starting value, 0; every other field stays null until its setter runs.
     */
    public Integer mImageCount = 0;
    public File mImageFile;
    public Drawable mImage;
    public String mFullImagePath;

    public String getFullImagePath() {
        return mFullImagePath;
    }

    public Drawable getImage() {
        return mImage;
    }

    public Integer getImageCount() {
        return mImageCount;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public String getImageGuid() {
        return mImageGuid;
    }

    public Uri getImagePath() {
        return mImagePath;
    }

    /**
     * No setter derives any other field, so after the path is set, the Uri and File must be
     * updated separately to stay consistent.
     */
    public final void setFullImagePath(String value) {
        this.mFullImagePath = value;
    }

    public final void setImage(Drawable value) {
        this.mImage = value;
    }

    public final void setImageCount(Integer value) {
        this.mImageCount = value;
    }

    public final void setImageFile(File value) {
        this.mImageFile = value;
    }

    public final void setImageGuid(String value) {
        this.mImageGuid = value;
    }

    public final void setImagePath(Uri value) {
        this.mImagePath = value;
    }
}
