/*
 * Groups unrelated static helpers for strings, bytes, hashes, numbers, booleans and dates. The
 * methods share no state. Several catch their own exceptions and return an empty string, null or
 * the current date instead of throwing.
 */
package com.weldaro.utility;

import android.widget.EditText;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtil {

    /**
     * Matches against the whole toString text. For a list ["Ab","Cd"], the text "[ab, cd]" also
     * matches "b, c". A null on either side gives false.
     */
    public static boolean Contains(Object list, Object value)
    {
        boolean containsValue = false;
        if (list != null && value != null)
        {
            String tmpValue = value.toString().toLowerCase();
            if (list.toString().toLowerCase().contains(tmpValue)) containsValue = true;

        }
        return containsValue;
    }


    /**
     * Each flag adds single-character strings in this order: capitals A to Z (26), digits 0 to 9
     * (10), then lowercase a to z (26). With all flags true the list has 62 entries. A null flag
     * throws when unboxed.
     */
    public static List<String> GetPasswordString(Boolean includeNumbers, Boolean includeCapitals, Boolean include_Smalls)
    {
        List<String> passwordString = new ArrayList<>();

        if (includeCapitals)
        {
            for(int x=65; x<91; x++) {
                passwordString.add(Character.toString((char) x));
            }
        }

        if (includeNumbers)
        {
            for(int x=48; x<58; x++) {
                passwordString.add(Character.toString((char) x));
            }
        }

        if (include_Smalls)
        {
            for(int x=97; x<123; x++) {
                passwordString.add(Character.toString((char) x));
            }
        }

        return passwordString;
    }

    /**
     * Uses exact, case-sensitive equality against each entry. Setting x to the size ends the loop
     * at the first match.
     */
    public static boolean IndexOfAny(String value, List<String> stringList) {

        boolean validated = false;

        for (int x=0; x<stringList.size(); x++) {
            if (stringList.get(x).equals(value)){
                x=stringList.size();
                validated = true;
            }
        }
        return validated;
    }

    public static Boolean IsNullOrEmpty(String value)
    {
        Boolean status = false;

        if (value == null) status = true;
        // Whitespace-only text counts as non-empty, so " " gives false.
        if (value == null || value.length() <= 0) status = true;

        return status;
    }

    /**
     * ["a","b"] becomes "'a','b'", and an empty list gives "". Items are not escaped, so a quote
     * inside an item stays as it is.
     */
    public static String StringListToArrayString(List<String> stringList)
    {
        String returnValue = "";

        for(int x=0; x<stringList.size(); x++) {
            if (x!=(stringList.size()-1)) returnValue+="'"+stringList.get(x)+"',";
            else returnValue+="'"+stringList.get(x)+"'";
        }

        return returnValue;
    }

    /**
     * Text of 500 characters or fewer is returned unchanged. Longer text is cut to 500 characters,
     * and then the last three of those are checked for a '%'.
     */
    public static String TruncateDescription500(String description)
    {
        try {
            if (description.length() > 500) {
                String stringNew = description.substring(0, 500);
                description = stringNew;

                // a '%' in the last three characters cuts the text before it
                int iLast = stringNew.length() - 3;
                if (stringNew.length() > iLast) {
                    String stringNew2 = stringNew.substring(0, iLast);
                    // Removing the 497-character prefix leaves only the last three characters. A
                    // tail "a%2" splits to "a", giving the first 497 characters plus "a" (498 in
                    // all). A tail "%2F" gives just the first 497.
                    stringNew = stringNew.replace(stringNew2, "");
                    if (stringNew.contains("%")) {
                        String[] strings1 = stringNew.split("%");
                        description = stringNew2 + strings1[0];
                    }
                }
            }

        } catch (Exception ex1) {
            //just return 500 characters
            try {
                // A tail of "%%%" splits to an empty array and lands here with the 500-character
                // cut already assigned, so that cut is returned. A null description also lands
                // here and returns null.
                if (description.length() > 500) {
                    String stringNew = description.substring(0, 500);
                    description = stringNew;
                }
            } catch (Exception ex2) {
            }

        }
        return description;
    }

    public static String UrlEncodingValue(String notEncodedValue)
    {
        String encodedValue = "";
        try
        {
            encodedValue = URLEncoder.encode(notEncodedValue, "UTF-8");
        } catch (Exception ex)
        {
            encodedValue = "";
            String err = ex.getMessage();
        }
        // URLEncoder writes '~' as "%7E" and a space as '+'; only '~' is restored. A null input
        // ends as "" through the catch.
        return encodedValue.replace("%7E", "~");
    }

    /**
     * Reads the first two comma-separated values of text such as ["a","b"], giving {"a","b"}. '['
     * is stripped only from the first value and ']' only from the second. Fewer than two values,
     * or a null input, give null.
     */
    public static String[] UserObject(String value)
    {
        String[] valueObj = null;
        try
        {
            valueObj = value.split(",");
            valueObj[0] = valueObj[0].replace("[", "").replace("\"","");
            valueObj[1] = valueObj[1].replace("]", "").replace("\"","");
        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
            valueObj = null;
        }

        return valueObj;
    }

    /**
     * Compares elements with equals; setting x to the length stops at the first mismatch. Two
     * empty arrays are equal, while a null array or differing lengths give false.
     */
    public static boolean compare(String[] str1, String[] str2) {
        boolean isEqual = false;

        if (str1 != null && str2 != null && str1.length == str2.length) {

            isEqual = true;
            for (int x = 0; x < str1.length; x++) {
                if (!str1[x].equals(str2[x])) {
                    x = str1.length;
                    isEqual = false;
                } else isEqual = true;
            }
        } else
            isEqual = false;

        return isEqual;
    }

    public static String getBase64StringFromByteArray(byte[] byteArray)
    {
        String base64Str = "";

        try
        {
            // Any failure leaves the empty string. The encoded bytes become text in the platform
            // default charset.
            base64Str = new String(Base64Util.encode(byteArray));
        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
        }
        return base64Str;
    }

    public static byte[] getByteArrayFromBase64String(String base64Str)
    {
        byte[] byteArray = null;
        try
        {
            // Any failure, including a null input, leaves null.
            byteArray = Base64Util.decode(base64Str.getBytes());
        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
        }
        return byteArray;
    }

    public static byte[] getBytes(String value){

        try
        {
            // Uses the platform default charset. A null value returns null through the catch.
            return value.getBytes();
        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
        }
        return null;
    }

    public static String getString(byte[] byteArray){

        String str = null;

        try
        {
            // A null array ends as null through the catch.
            str = new String(byteArray);
        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
        }
        return str;

    }

    public static String getEditTextText(EditText editText)
    {
        String textString = null;
        // An empty field gives null, while whitespace-only text gives "" after trimming.
        if (editText.getText().length() > 0) textString = editText.getText().toString().trim();
        return textString;
    }

    public static String getMd5HashASCII(String text) {

            try {
                // Bytes come from the platform default charset.
                byte[] Hash = MessageDigest.getInstance("MD5").digest(text.getBytes());
                //convert the byte to hex format
                String hex = new BigInteger(1, Hash).toString(16);
                // BigInteger drops leading zero digits, so a digest starting with byte 0x0a prints
                // 31 characters. Left-padding restores the fixed 32-character lowercase hex.
                while(hex.length() < 32 ){
                    hex = "0" + hex;
                }
                return hex;
            } catch (NoSuchAlgorithmException ex) {
                String errorMsg = ex.getLocalizedMessage();
            }
        return null;
    }

    public static String getMd5HashUNICODE(String text) {

        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            byte[] Hash = null;

            try
            {
                // Hashes the UTF-16LE bytes, so "A" hashes the bytes 0x41 0x00. The result is
                // uppercase hex.
                Hash = text.getBytes("UTF-16LE");
            }
            catch (Exception ex) { }

            byte[] Hash2 = mdEnc.digest(Hash);
            //convert the byte to hex format
            String hex = new BigInteger(1, Hash2).toString(16);
            while(hex.length() < 32 ){
                hex = "0" + hex;
            }
            return hex.toUpperCase();
        } catch (NoSuchAlgorithmException ex) {
            String errorMsg = ex.getLocalizedMessage();
        }
        return null;
    }
    public static String getRoundedNumber(Double doubleValue, Integer decimalPlaces)
    {
        String numberText = null;
        // Uses the default locale, so 1234.5 with 2 places gives "1,234.50" in an English locale.
        // Rounding is half-even, the DecimalFormat default.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(decimalPlaces);
        numberFormat.setMaximumFractionDigits(decimalPlaces);

        numberText = numberFormat.format(doubleValue);
        return numberText;
    }


    public static String md5(final String string) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(string.getBytes());
            final byte[] digest = md5.digest();
            final int length = digest.length;
            // Each digest byte becomes two hex digits, high nibble first, so 16 bytes give exactly
            // 32 characters with no padding needed.
            final StringBuilder hexString = new StringBuilder(length << 1);
            for (int i = 0; i < length; ++i) {
                hexString.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit((digest[i] & 0x0f), 16));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Boolean stringToBoolean(String stringValue)
    {
        Boolean booleanValue = false;
        if (stringValue != null ) {
            stringValue = stringValue.toLowerCase();
            // After lowercasing, "TRUE", "Yes" and "'1'" give true; every other value, including
            // null, gives false.
            if (stringValue.equals("1") || stringValue.equals("'1'") || stringValue.equals("true") || stringValue.equals("yes")) booleanValue = true;
            if (stringValue.equals("0") || stringValue.equals("'0'") || stringValue.equals("false") || stringValue.equals("no")) booleanValue = false;
        } else booleanValue = false;
        return booleanValue;
    }

    // Parses a millisecond value written as a long or a float; falls back to now
    public static Date toDate(String dateStringOrLong)
    {
        try
        {
            return toDate(Long.parseLong(dateStringOrLong));
        }
        catch (Exception ex)
        {
            try
            {
                // A float keeps about seven significant digits. A decimal like "1234567890123.0"
                // therefore comes back up to about 65 seconds off.
                return toDate((long)Float.parseFloat(dateStringOrLong));
            }
            catch (Exception ex2)
            {
                String str = ex.getMessage();
            }
        }
        return (new Date());
    }

    /**
     * setTime accepts any long, and negative values mean times before 1970.
     */
    public static Date toDate(long dateLong)
    {
        Date date = new Date();
        try
        {
            date.setTime(dateLong);
            return date;
        }
        catch (Exception ex2)
        {
            String err = ex2.getMessage();
        }
        return new Date();
    }

}
