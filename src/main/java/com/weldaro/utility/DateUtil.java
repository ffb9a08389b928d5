/*
 * Static helpers that parse and format dates through SimpleDateFormat and Calendar. Most use a
 * yyyy-MM-dd'T'HH:mm:ss'Z' layout in which the Z is literal text, so values are read and written
 * in the device's default time zone. Parsers that hit a ParseException print it and return the
 * current time, because each result starts as new Date(). Several helpers split Date.toString
 * output on spaces and rebuild it with getMonthNumber. CompareDate24Hour uses toDate to drop the
 * time of day before comparing, and GetExecutionTime leaves its minute count in the shared static
 * nextRandom.
 */
package com.weldaro.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DateUtil {
    /**
     * The last minute count picked by GetExecutionTime, from 5 to 30, shared by every caller.
     */
    public static int nextRandom;
    public static Date notificationDateStringToDate(String strDatetime){
        SimpleDateFormat sdf;
        Date _result = new Date();
        try{
            // Keeps the first 19 characters, which hold the date and time down to seconds, and
            // drops any fraction or offset after them. A shorter string throws
            // StringIndexOutOfBoundsException, which this catch does not handle.
            strDatetime = strDatetime.substring(0, 19) + "Z";
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            if (strDatetime != null)
                _result = sdf.parse(strDatetime);
            else
                _result = sdf.parse("1900-01-01T00:00:01Z");
        } catch (ParseException e) {
             e.printStackTrace();
        }
        return _result;
    }
    
    public static Date stringToDate(String strDatetime){
        SimpleDateFormat sdf;
        Date _result = new Date();        
        try {
                // Matches Date.toString output whose zone text is exactly SAST. Any other zone
                // name fails to parse, and the method then returns the current time.
                sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'SAST' yyyy");                 
            if(strDatetime != null)            
                _result = sdf.parse(strDatetime);
            else
                _result = sdf.parse("1900-01-01T00:00:01Z");             
        } catch (ParseException e) {
            e.printStackTrace();
        }        
        return _result;
    }
    
    public static String now(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        return sdf.format(cal.getTime());
    }
    
    /**
     * Reduces both dates to 00:00:01 on their own calendar day via toDate and compares the
     * millisecond values. The result is therefore true only when both fall on the same day in the
     * default time zone, whatever their times.
     */
    public static boolean CompareDate24Hour(Date D1,Date D2){
        Calendar c = Calendar.getInstance();
        c.setTime(D1);
        Date date2, date1 = toDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        c = Calendar.getInstance();
        c.setTime(D2);
        date2 = toDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        Boolean _result= date1.getTime() == date2.getTime()? true:false;
        return _result;
    }
    
    /**
     * Expects the Date.toString layout "EEE MMM dd HH:mm:ss zzz yyyy": token 1 is the month name,
     * 2 the day, 3 the time and 5 the year. Fewer than six tokens throws
     * ArrayIndexOutOfBoundsException. A month token such as "Mar" becomes "03".
     */
    public static Date dotNetDateString(String sDate){
        String[] strParts = sDate.split(" ");
        String strDate = strParts[5] + "-" + getMonthNumber(strParts[1]) + "-" + strParts[2] + "T" + strParts[3] + "Z";
        SimpleDateFormat sdf;
        Date _result = new Date();
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            if(strDate != null)
                _result = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _result;        
    }
    
    /**
     * Reads a /Date(millis)/ string, with or without a +0000 or +0200 suffix. The wrapper and the
     * suffix are stripped before the number is parsed. Any exception, including a non-numeric body
     * or a null input failing at replace, returns the current time.
     */
    public static Date JsonDateStringToDate(String sDate){
        Date _jdate;
        Long jDate;
        try{
            sDate = sDate.replace("/Date(", "").replace(")/", "");
            if (sDate != null) {
                jDate = Long.parseLong(sDate.replace("+0000", "").replace("+0200", ""));
                if (sDate.contains("+0000")) {
                    jDate += 0;
                } else if (sDate.contains("+0200")) {
                    jDate += 200;
                }
                jDate -= 7200000;
                _jdate = new Date(jDate);
            } else {
                _jdate = null;
            }
        }
        catch(Exception ex){
            _jdate = new Date();
        }
        return _jdate;
    }
    
    public static String getShortDotNetDate(Date d) {
        String[] strParts = d.toString().split(" ");
        String strDate = strParts[5] + "-" + getMonthNumber(strParts[1])
                + "-" + strParts[2] + "T" + strParts[3] + "Z";
        return strDate;
    }
    
    /**
     * Maps an English three-letter month name to a two-digit string. Anything else, including the
     * "Mrt" that DateFormat produces, gives an empty string, and a null input throws.
     */
    public static String getMonthNumber(String m) {
        String num = m.equals("Jan") ? "01"
                : m.equals("Feb") ? "02"
                : m.equals("Mar") ? "03"
                : m.equals("Apr") ? "04"
                : m.equals("May") ? "05"
                : m.equals("Jun") ? "06"
                : m.equals("Jul") ? "07"
                : m.equals("Aug") ? "08"
                : m.equals("Sep") ? "09"
                : m.equals("Oct") ? "10"
                : m.equals("Nov") ? "11"
                : m.equals("Dec") ? "12"
                : "";
        return num;
    }
    
    /**
     * Picks tokens the same way as getShortDotNetDate but stops at the day, giving yyyy-MM-dd.
     */
    public static String getShortDateForAppUpdate(Date d) {
        String[] strParts = d.toString().split(" ");
        String strDate = strParts[5] + "-" + getMonthNumber(strParts[1])
                + "-" + strParts[2];
        return strDate;
    }
    
    /**
     * Builds a date at 00:00:01 on the given day in the default time zone. A zero year or day, or
     * a negative month, parses the fixed fallback string instead.
     */
    public static Date toDate(int iYear,int iMonth,int iDay){
        String strDate;
        Date d;
        // iMonth is zero-based, as in Calendar.MONTH
        if(iYear == 0 | iMonth < 0 | iDay == 0)
            strDate = "1900-01-01T00:00:01Z";
        else{
            // Turns the zero-based month into a calendar month padded to two digits, so 0 becomes
            // "01" and 11 becomes "12". The day is used as given, without padding.
            iMonth+=1;
            String iYrStr = String.valueOf(iYear);
            String iMthStr = String.valueOf(iMonth);
            if(iMonth < 10){
                iMthStr = "0" + iMthStr;                
            }            
            String iDayStr = String.valueOf(iDay);
            strDate = iYrStr + "-" + iMthStr + "-" + iDayStr + "T00:00:01Z";
        }   
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        d = new Date();
        try {
            // A parse failure prints the trace and returns the current time set on the line above.
            d = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    } 
    
    /**
     * Returns the current moment. The Calendar round trip leaves the time unchanged.
     */
    public static Date getDate(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c.getTime();
    }
    
    /*random interval of 5 to 30 minutes, in milliseconds*/
    public static Integer GetExecutionTime(){      
        Random rand = new Random();
        // nextInt(26) gives 0 to 25, so the minutes run from 5 to 30 and the result from 300000 to
        // 1800000 milliseconds.
        nextRandom = rand.nextInt(26)+5;
        return nextRandom * 60000;
    }
}
