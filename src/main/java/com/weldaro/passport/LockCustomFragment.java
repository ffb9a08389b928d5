/*
 * Adapter that supplies one text row per entry of Constants.getAppLockTime(), showing each entry's
 * description. The list is read once in the Context constructor; the no-argument constructor
 * leaves the list and the inflater unset, so only the Context form gives a working adapter.
 */
package com.weldaro.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.utility.Constants;
import com.brirotix.modules.entities.ApplictionLockTime;

import java.util.List;

public class LockCustomFragment extends BaseAdapter {
    public Context mContext;
    public static final int ACTIVITY_CREATE = 10;
    public List<ApplictionLockTime> dataView;
    public LayoutInflater li;


    public LockCustomFragment() {
    }

    public LockCustomFragment(Context context) {
        this.mContext = context;

        dataView = Constants.getAppLockTime();

        li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return dataView.size();
    }

    public Object getItem(int position) {
        return dataView.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so callers key on position, not id.
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = li.inflate(R.layout.lock_custom, null);
            holder = new ViewHolder();
            holder.fieldName = (TextView) convertView.findViewById(R.id.field_name);

            holder.history_info = (LinearLayout) convertView.findViewById(R.id.history_info);

            // Records the position the row was first inflated for; reused rows keep that value,
            // since it is not updated on reuse.
            holder.id = position;


            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as the tag, so the child view lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();

        }

        try {


            holder.fieldName.setText(dataView.get(position).getDescription());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView fieldName;
        public Integer id;

        public LinearLayout history_info;

    }


}
