/*
 * Holds process-wide database settings: a shared Context, the user's password and fixed strings.
 * getKEY builds key bytes from them, and getDatabaseFile returns the file name.
 */
package com.weldaro.passport.database;

import android.content.Context;

public class Constants {
	public static Context context;
	public static String password;

	// Overlays the master password bytes onto the base key
	public static byte[] getKEY()
	{
		byte[] temp = data.SECURE_DATABASE_PASS.value.getBytes();
		try {
			// The result always has the base key's length. A 5-byte password replaces bytes 0 to
			// 4, and a longer one is cut off. A null password throws on the first check, so the
			// base bytes come back unchanged.
			for (int b = 0; b < data.SECURE_DATABASE_PASS.value.getBytes().length && Constants.password.getBytes().length > b; b++) {
				temp[b] = Constants.password.getBytes()[b];
			}
			} catch (Exception ex) {
		ex.getMessage();
		}
		return temp;
	}
	public static String getDatabaseFile(){
		return data.SECURE_DATABASE_FILE.value;
	}
	
	public enum data {
		SECURE_DATABASE_PASS("YOUR_DATABASE_KEY_PLACEHOLDER_32"), 
		SECURE_DATABASE_FILE("passport.dbx"),
		BaseVersionOfNewDatabase("1.2.4.9");
		
		
		public final String value;
		data(String value){
			this.value = value;
		}
		
	}
}
