/*
 * A list adapter that shows, in one inflated row per Security in the supplied list, the value of
 * that security's group. Rows are recycled through a ViewHolder stored in the view's tag, and a
 * new row is inflated only when no view is given. The group value is read inside a try block, so a
 * failure leaves the row's text as it was.
 */
package com.weldaro.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.passport.database.modules.Security;

import java.util.List;

public class CategoriesViewStep2CustomFragment extends BaseAdapter {

    public static final int ACTIVITY_CREATE = 10;
    public LayoutInflater li;
    public List<Security> dataView;
    public Context mContext = null;

    public CategoriesViewStep2CustomFragment() {
    }

    public CategoriesViewStep2CustomFragment(Context context, List<Security> data) {

        // dataView Handler
        mContext = context;
        dataView = data;
        li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return dataView.size();
    }

    public Object getItem(int i) {
        return dataView.get(i);
    }

    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {

        ViewHolder holder;

        if (view == null)
        {
            view = li.inflate(R.layout.categories_view_step_2_custom, null);

            // Set Holder
            holder = new ViewHolder();
            holder.groupName = (TextView) view.findViewById(R.id.item_name);
            holder.history_info = (LinearLayout) view.findViewById(R.id.history_info);
            // This holds the position only from the time the row is inflated; a recycled row keeps
            // it.
            holder.id = i;
            // Set Tag
            view.setTag(holder);
        }
        else
        {
            // Get Holder
            holder = (ViewHolder) view.getTag();
        }

        // Set Name
        try {
            // The text is not cleared first, so a recycled row keeps its earlier text if this call
            // throws.
            holder.groupName.setText(dataView.get(i).getSecurityGroup().getTheValue());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    public static class ViewHolder {
        public Integer id;
        public LinearLayout history_info;
        public TextView groupName;
    }
 }
