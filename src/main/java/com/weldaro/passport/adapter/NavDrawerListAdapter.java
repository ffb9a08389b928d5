package com.weldaro.passport.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldaro.passport.R;
import com.brirotix.modules.entities.NavDrawerItem;

import java.util.ArrayList;

/**
 * Drawer rows in list order, so a row's position is the position the activity maps. Each row shows
 * the icon and title, followed by the count when its counter is visible.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    public int getCount() {
        return navDrawerItems.size();
    }

    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = navDrawerItems.get(position);
        // The rows are built in code, because the adapter gets the application context, which
        // carries no activity theme.
        TextView row = new TextView(context);
        row.setText(item.getCounterVisibility() ? item.getTitle() + "  (" + item.getCount() + ")" : item.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        row.setCompoundDrawablePadding(24);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24, 24, 24, 24);
        row.setTextSize(16);
        row.setTextColor(ContextCompat.getColor(context, R.color.list_item_title));
        return row;
    }
}
