package com.weldaro.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.passport.database.modules.Field;

import java.util.List;

/**
 * Adapter showing each Field's value, grey when the field is disabled and black otherwise.
 */
@SuppressWarnings("ALL")
public class FieldEditStep1CustomFragment extends BaseAdapter {

    public final static int ACTIVITY_CREATE = 10;

    // Member Variable Declaration
    public Context mContext;
    public List<Field> dataView;
    public LayoutInflater li;

    // Constructer
    public FieldEditStep1CustomFragment() {
    }

    public FieldEditStep1CustomFragment(Context context, List<Field> fields) {
        mContext = context;
        dataView = fields;
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataView.size();

    }

    @Override
    public Object getItem(int position) {
        return dataView.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.field_edit_step_1_custom,
                    null);
            holder = new ViewHolder();
            holder.fieldName = (TextView) convertView.findViewById(R.id.field_name);
            holder.isEnabled = (ImageView) convertView.findViewById(R.id.item_disabled);
            holder.history_info = (LinearLayout) convertView.findViewById(R.id.history_info);
            // holder.id keeps the position the row was first inflated for. Recycled rows are not
            // updated.
            holder.id = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure setting the color or text is logged, and the row is still returned.
        try {
            if (dataView.get(position).getEnabled()) {

                holder.fieldName.setTextColor(mContext.getResources().getColor(R.color.ColorBlack));
            } else {

                holder.fieldName.setTextColor(mContext.getResources().getColor(R.color
                        .kashing_gull_grey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.fieldName.setText(dataView.get(position).getTheValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView isEnabled;
        public TextView fieldName;
        public LinearLayout history_info;
        public Integer id;
    }

}
