/*
 * Holds a Date together with its day of week, day of month, one-based month and year, which are
 * split out once through Calendar in the default time zone, and turns them into several fixed text
 * layouts. The constructor and both DateObject overloads fill these cached fields the same way.
 * Hour, minute and second are instead read fresh from the date field on each call. Every display
 * method builds its month part by turning monthNo into a short name and then back into a two-digit
 * number, and pads the other parts through hmsDisplay. getDisplayDate relies on DateUtil to put
 * "Today" in place of the current day.
 */
package com.weldaro.utility;

import java.util.Calendar;
import java.util.Date;

public class DateFormat {
	/**
	 * Cached calendar parts, set from the date in the constructor or DateObject. dayOfWeek follows
	 * Calendar, so 1 is Sunday and 7 is Saturday, and monthNo runs from 1 to 12.
	 */
	public int dayOfWeek,monthNo,dayOfMonth,year;
    public Date date;
    
    public DateFormat(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int minutes = c.get(Calendar.MINUTE);
        this.date = date;
        setDayOfWeek(c.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so the first month is stored as 1.
        setMonthNo(c.get(Calendar.MONTH) + 1);
        setYear(c.get(Calendar.YEAR));
    }
    public Date getDate(){
        return date;
    }
    
    /**
     * Replaces only the date. The cached day, month and year keep their old values until
     * DateObject is called, while the hour, minute and second getters follow the new date at once.
     */
    public void setDate(Date date){
        this.date = date;
    }

    public int getMonthNo(){
        return monthNo;
    }

    public void setMonthNo(int monthNo){
        this.monthNo = monthNo;
    }

    /**
     * Maps the Calendar day number to a three-letter English name. Any value outside 1 to 7, such
     * as one set through setDayOfWeek, gives an empty string.
     */
    public String getDayNameShort(){
        String dayNameShort;
        switch(getDayOfWeek()){
	    case 1: dayNameShort = "Sun";
		break;	        
            case 2: dayNameShort = "Mon";
		break;
            case 3: dayNameShort = "Tue";
		break;
            case 4: dayNameShort = "Wed";
		break;
            case 5: dayNameShort = "Thu";
		break;
            case 6: dayNameShort = "Fri";
		break;
            case 7: dayNameShort = "Sat";
		break;
            default: dayNameShort = "";
		break;
        }
        return dayNameShort;
    }
    
    /**
     * Month 3 is spelled "Mrt" here, unlike the "Mar" that DateUtil.getMonthNumber expects. A
     * monthNo outside 1 to 12 gives an empty string.
     */
    public String getMonthNameShort(){
        String monthNameShort;
        switch(getMonthNo()){
            case 1: monthNameShort = "Jan";
		break;
            case 2: monthNameShort = "Feb";
		break;
            case 3: monthNameShort = "Mrt";
		break;
            case 4: monthNameShort = "Apr";
		break;
            case 5: monthNameShort = "May";
		break;
            case 6: monthNameShort = "Jun";
		break;
            case 7: monthNameShort = "Jul";
		break;
            case 8: monthNameShort = "Aug";
		break;
            case 9: monthNameShort = "Sep";
		break;
            case 10:monthNameShort = "Oct";
		break;
            case 11:monthNameShort = "Nov";
		break;
            case 12:monthNameShort = "Dec";
		break;
	    default: monthNameShort = "";
		break;
        }   
        return monthNameShort;
    }
    
    public int getDayOfMonth(){
        return dayOfMonth;
    }
    
    public void setDayOfMonth(int dayOfMonth){
        this.dayOfMonth = dayOfMonth;
    }
    
    public int getDayOfWeek(){
        return dayOfWeek;
    }
     
    public void setDayOfWeek(int dayOfWeek){
        this.dayOfWeek = dayOfWeek;
    }
    
    public int getYear(){
        return year;
    }
    
    public void setYear(int year){
        this.year = year;
    }
    
    /**
     * Turns the short name back into a two-digit month, so monthNo 3 goes to "Mrt" and then to
     * "03". The == tests match because getMonthNameShort returns the same string literals. Any
     * other monthNo yields an empty string.
     */
    public String getMonthNumber(){
        return getMonthNameShort() == "Jan"? "01":
                getMonthNameShort() == "Feb"? "02":
                getMonthNameShort() == "Mrt"? "03":
                getMonthNameShort() == "Apr"? "04":
                getMonthNameShort() == "May"? "05":
                getMonthNameShort() == "Jun"? "06":
                getMonthNameShort() == "Jul"? "07":
                getMonthNameShort() == "Aug"? "08":
                getMonthNameShort() == "Sep"? "09":
                getMonthNameShort() == "Oct"? "10":
                getMonthNameShort() == "Nov"? "11":
                getMonthNameShort() == "Dec"? "12":
                        "";
    }
    
    /**
     * Refills this same instance from a new date and returns it, so calls can be chained. It does
     * the same work as the constructor.
     */
    public DateFormat DateObject(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int minutes = c.get(Calendar.MINUTE);
        this.date = date;
        setDayOfWeek(c.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
        setMonthNo(c.get(Calendar.MONTH) + 1);
        setYear(c.get(Calendar.YEAR));
        return this;
    }
    
    /**
     * Same as the Date overload, but builds the date from milliseconds since the epoch. A null
     * ltime throws when it is unboxed in setTime.
     */
    public DateFormat DateObject(Long ltime){
        Date date = new Date();
        date.setTime(ltime);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int minutes = c.get(Calendar.MINUTE);
        this.date = date;
        setDayOfWeek(c.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
        setMonthNo(c.get(Calendar.MONTH) + 1);
        setYear(c.get(Calendar.YEAR));
        return this;
    }    
    
    /**
     * Gives year/month/day with a two-digit day, so day 5 of month 3 is the year followed by
     * "/03/05". When the date falls on the current calendar day, "Today" is returned instead. Any
     * exception yields an empty string.
     */
    public String getDisplayDate(){
        String strDate = "";
        try{
            strDate = getYear() + "/" +
                    getMonthNumber() + "/" + hmsDisplay(getDayOfMonth());
            if(DateUtil.CompareDate24Hour(date,DateUtil.getDate())){
                strDate = "Today";
            }            
        }
        catch(Exception ex){
            String msg = ex.getMessage();
            strDate = "";
        }
        return strDate;
    }
    
    /**
     * Gives a 24-hour "HH:mm" read from the date field at call time, so 9:05 in the evening is
     * "21:05".
     */
    public String getDisplayTime(){
        String strTime = "";
        try{
            strTime = hmsDisplay(getHourOfDay()) + ":"+ hmsDisplay(getMinuteOfDay());
        }
        catch(Exception ex){
            String msg = ex.getMessage();
        }
        return strTime;
    }
    
    /**
     * Joins the two parts with " | ", for example "Today | 21:05".
     */
    public String getDisplayDateTime(){
        String strDate = "";        
        strDate = getDisplayDate() + 
                " | " +
                getDisplayTime();            
        return strDate;
    }
    
    /**
     * Pads a single digit with a leading zero, so 7 becomes "07" while 12 stays "12".
     */
    public String hmsDisplay(int number){
        String hmsDate = "";
        hmsDate = String.valueOf(number);
        if(number < 10){
            hmsDate = "0" + hmsDate;
        }
        return hmsDate;
    }
    
    /**
     * Hour, minute and second are worked out from the date field on each call, in the default time
     * zone, rather than cached like the day and month.
     */
    public int getHourOfDay(){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }
    
    public int getMinuteOfDay(){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }
    
    public int getSecondOfDay(){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.SECOND);
    }
    
    /**
     * Builds a yyyy-MM-ddTHH:mm:ssZ string from local-time parts. The trailing Z is appended as
     * plain text, with no conversion to UTC.
     */
    public String getDotNetDisplayDate(){
        String strDate = "";
        try{
            strDate = getYear() + "-" +
                    getMonthNumber() + "-" + hmsDisplay(getDayOfMonth()) + "T" +
                    hmsDisplay(getHourOfDay()) + ":" + hmsDisplay(getMinuteOfDay()) + ":" +
                    hmsDisplay(getSecondOfDay()) + "Z";
        }
        catch(Exception ex){
            String msg = ex.getMessage();
        }
        return strDate;
    }
    
    
    /**
     * Hours and minutes with no separator, so 21:05 becomes "2105".
     */
    public String getPassportDisplayTime(){
        String strTime = "";
        try{
            strTime = hmsDisplay(getHourOfDay()) + hmsDisplay(getMinuteOfDay());
        }
        catch(Exception ex){
            String msg = ex.getMessage();
        }
        return strTime;
    }
    
    /**
     * Gives year-month-day, a space, then the HHmm time, such as the year followed by "-03-05
     * 2105".
     */
    public String getPassportDateString(){
        String strDate = "";
        try {
            strDate = getYear() + "-"
                    + getMonthNumber() + "-" + hmsDisplay(getDayOfMonth()) + " "
                    + getPassportDisplayTime();
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
        return strDate;
    }
}
