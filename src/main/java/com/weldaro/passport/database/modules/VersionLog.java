/*
 * Holds one version entry as three strings: version, datetime and log. It also carries list-row
 * state for display, the expanded and selected flags and the Android views that show the entry.
 * Accessors only read and write these fields.
 */
package com.weldaro.passport.database.modules;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VersionLog
{
    public String version;
    public String datetime;
    public String log;
    public Long id;
    
    /**
     * Both flags start false; they describe display state and are not part of the version data.
     */
    public boolean expanded;
    public boolean selected;
    
    /**
     * These view references start null and are filled only through the setters, so callers must
     * check for null before using them.
     */
    public RelativeLayout rl_version;
    public TextView tv_version;
    public TextView tv_datetime;
    public LinearLayout ll_Logs;
    public TextView tv_log;

    /**
     * Leaves id null, both flags false and every view reference null.
     */
    public VersionLog( String version, String datetime, String log )
    {
        this.version = version;
        this.datetime = datetime;
        this.log = log;
    }

    public String getDatetime()
    {
        return datetime;
    }

    public Long getId()
    {
        return id;
    }

    public LinearLayout getLl_Logs()
    {
        return ll_Logs;
    }

    public String getLog()
    {
        return log;
    }

    public RelativeLayout getRl_version()
    {
        return rl_version;
    }

    public TextView getTv_datetime()
    {
        return tv_datetime;
    }

    public TextView getTv_log()
    {
        return tv_log;
    }

    public TextView getTv_version()
    {
        return tv_version;
    }

    public String getVersion()
    {
        return version;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setDatetime( String datetime )
    {
        this.datetime = datetime;
    }

    public void setExpanded( boolean expanded )
    {
        this.expanded = expanded;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public void setLl_Logs( LinearLayout ll_Logs )
    {
        this.ll_Logs = ll_Logs;
    }

    public void setLog( String log )
    {
        this.log = log;
    }

    public void setRl_version( RelativeLayout rl_version )
    {
        this.rl_version = rl_version;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }

    public void setTv_datetime( TextView tv_datetime )
    {
        this.tv_datetime = tv_datetime;
    }

    public void setTv_log( TextView tv_log )
    {
        this.tv_log = tv_log;
    }

    public void setTv_version( TextView tv_version )
    {
        this.tv_version = tv_version;
    }

    public void setVersion( String version )
    {
        this.version = version;
    }
    
    
}
