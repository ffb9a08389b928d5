/*
 * Decodes image files from a path into full-resolution RGB_565 bitmaps, then scales them, turns
 * them to match their EXIF orientation, or compresses them to JPEG. getDrawable wraps getBitmap
 * and getDrawableOriginal wraps getBitmapOriginal, which skips scaling. saveBitmap writes a bitmap
 * to a file and resizeImage returns scaled JPEG bytes.
 */
package com.weldaro.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtil {

	/**
	 * The single size goes in as MaxWidth with MaxHeight 0, which selects the aspect-preserving
	 * branch of getBitmap.
	 */
	public BitmapDrawable getDrawable(String uri, int MaxSize){
		return new BitmapDrawable(this.getBitmap(uri, MaxSize, 0));
	}
	
	public BitmapDrawable getDrawable(String uri,  int MaxWidth, int MaxHeight){
		return new BitmapDrawable(this.getBitmap(uri, MaxWidth, MaxHeight));
	}

	public BitmapDrawable getDrawableOriginal(String uri){
		return new BitmapDrawable(this.getBitmapOriginal(uri));
	}
	
	/**
	 * Always writes JPEG whatever the file extension; Quality runs from 0 to 100. Errors are
	 * printed and the call returns normally.
	 */
	public void saveBitmap(Bitmap bmp, String PathAndFileName, int Quality){
		try {
			FileOutputStream out = new FileOutputStream(PathAndFileName);
				bmp.compress(Bitmap.CompressFormat.JPEG, Quality, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
	
	/**
	 * The options decode at full size (inSampleSize 1) into RGB_565, two bytes per pixel and no
	 * alpha. With MaxWidth and MaxHeight both 0 the else branch passes a zero size to
	 * createScaledBitmap, which throws IllegalArgumentException.
	 */
	public Bitmap getBitmap(String uri,  int MaxWidth, int MaxHeight){

		System.gc();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = false;
		
		Bitmap bitmap = null;
		
		// Open the original file
		FileInputStream fIn = null;
		BufferedInputStream reader = null;

		try {
			fIn = new FileInputStream(uri);
			reader = new BufferedInputStream(fIn, 8192);
			bitmap = BitmapFactory.decodeStream(reader, null, options);
		} catch (Exception ex) {
		}

		try {
			fIn.close();
			reader.close();
		} catch (Exception ex) {
		}

		System.gc();

		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();

		// When only a width is given, scale the longer side to it keeping the aspect ratio.
		if (MaxWidth > 0 & MaxHeight == 0) {

			// Landscape
			if (srcWidth > srcHeight) {
				int newHeight = 0;
				int newWidth = 0;
				float ratio = 0;

				try {

					newWidth = MaxWidth;
					float newWidthF = Float.parseFloat(String.valueOf(newWidth));
					float srcWidthF = Float.parseFloat(String.valueOf(srcWidth));
					// A 4000x3000 source with MaxWidth 800 gives ratio 0.2 and an 800x600 result.
					ratio = newWidthF / srcWidthF;
					newHeight = Math.round(ratio
							* Float.parseFloat(String.valueOf(srcHeight)));

					System.gc();
					bitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
							newHeight, true);

				} catch (Exception ex) {
					ex.getMessage();
				}

			} else {

				System.gc();
				int newWidth = 0;
				int newHeight = 0;
				float ratio = 0;
				newHeight = MaxWidth;

				// The ratio is taken against the height: a 3000x4000 source with MaxWidth 800
				// gives ratio 0.2 and a 600x800 result.
				float newWidthF = Float.parseFloat(String.valueOf(MaxWidth));
				float srcHeightF = Float.parseFloat(String.valueOf(srcHeight));
				ratio = newWidthF / srcHeightF;
				newWidth = Math.round(ratio
						* Float.parseFloat(String.valueOf(srcWidth)));

				bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
						true);
			}
		} else {

			// With both bounds set the aspect ratio is not kept: a landscape source gets MaxWidth
			// x MaxHeight, a portrait or square one gets them swapped, so bounds 800 and 600 turn
			// a 3000x4000 photo into 600x800.
			if (srcWidth > srcHeight) {
				System.gc();
				bitmap = Bitmap.createScaledBitmap(bitmap, MaxWidth, MaxHeight,
						true);
			} else {
				System.gc();
				bitmap = Bitmap.createScaledBitmap(bitmap, MaxHeight, MaxWidth,
						true);
			}
		}

		System.gc();
		// Rotation comes from the file's EXIF data and is applied after scaling. Only the three
		// ROTATE orientations turn the bitmap; every other value, including the mirrored ones,
		// leaves it as is.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(uri);
		} catch (Exception e) {
		}
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		Matrix matrix = new Matrix();

		// Only the 180 case catches a failure, which leaves the bitmap unrotated. The 90 and 270
		// cases swap width and height, so an 800x600 result becomes 600x800.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			matrix.postRotate(180);
			String ee = "" + orientation;
			try {
				System.gc();
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} catch (Exception e) {
				String eee = "" + e;
			}
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			matrix.postRotate(90);
			String ee = "" + orientation;
			System.gc();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			matrix.postRotate(270);
			String ee = "" + orientation;
			System.gc();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		System.gc();

		return bitmap;
	}

	/**
	 * Same decode and EXIF rotation as getBitmap without any scaling, so memory use grows with the
	 * file's full pixel count.
	 */
	public Bitmap getBitmapOriginal(String uri){

		System.gc();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = false;

		Bitmap bitmap = null;

		// Open the original file
		FileInputStream fIn = null;
		BufferedInputStream reader = null;

		try {
			fIn = new FileInputStream(uri);
			reader = new BufferedInputStream(fIn, 8192);
			bitmap = BitmapFactory.decodeStream(reader, null, options);
		} catch (Exception ex) {
		}

		try {
			fIn.close();
			reader.close();
		} catch (Exception ex) {
		}

		System.gc();

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(uri);
		} catch (Exception e) {
		}
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		Matrix matrix = new Matrix();

		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			matrix.postRotate(180);
			String ee = "" + orientation;
			try {
				System.gc();
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} catch (Exception e) {
				String eee = "" + e;
			}
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			matrix.postRotate(90);
			String ee = "" + orientation;
			System.gc();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			matrix.postRotate(270);
			String ee = "" + orientation;
			System.gc();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		System.gc();

		return bitmap;
	}

	/**
	 * Scales to exactly newWidth by newHeight, ignoring aspect ratio and EXIF orientation, and
	 * returns the JPEG bytes at the given quality.
	 */
	public byte[] resizeImage(String uri, int newWidth, int newHeight, int quality) {

		System.gc();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = false;
		
		Bitmap bitmap = null;

		// Open the original file
		FileInputStream fIn = null;
		BufferedInputStream reader = null;

		try {
			fIn = new FileInputStream(uri);
		} catch (Exception ex) {
			String ErrMsg = ex.getStackTrace()  + "\n" +  ex.getMessage();
		}
		reader = new BufferedInputStream(fIn, 8192);

		System.gc();

		bitmap = BitmapFactory.decodeStream(reader, null, options);

		try {
			fIn.close();
			reader.close();
		} catch (Exception ex) {
		}

		System.gc();

        // Passing true smooths the scaled pixels with bilinear filtering.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);

        byte[] bitmapdata = output.toByteArray();
        System.gc();
        return bitmapdata;
	}

}
