package com.weldaro.passport.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldaro.passport.R;

import java.util.List;

/**
 * One KontextMenu cell per item, in list order: the icon above the text. The selected item, such as
 * the current sort, gets a highlighted background.
 */
public class ContextMenuAdapter extends BaseAdapter {

    public Context mContext;
    public List<ContextMenuItem> itemList;

    public ContextMenuAdapter(Context context, List<ContextMenuItem> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }

    public int getCount() {
        return itemList.size();
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        return itemList.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContextMenuItem item = itemList.get(position);
        TextView cell = new TextView(mContext);
        cell.setText(item.getText());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 16, 8, 16);
        // Like the icon colour, the text colour is a colour resource and 0 means white.
        cell.setTextColor(ContextCompat.getColor(mContext, item.getTextColor() == 0 ? R.color.whiteColor : item.getTextColor()));
        cell.setCompoundDrawablesWithIntrinsicBounds(null, item.getDrawable(), null, null);
        cell.setBackgroundColor(ContextCompat.getColor(mContext, item.getSelected() ? R.color.blue : R.color.ColorGreyTopBar));
        return cell;
    }
}
