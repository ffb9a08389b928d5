/*
 * Adapts an array of ExplorerItem for a list view, drawing each row with the item's icon and file
 * text. getView reuses rows through a ViewHolder kept in each view's tag. It colours a row
 * blue-grey when its item's isSelection flag is set and white otherwise. Select rewrites those
 * flags so that at most one item stays selected. The no-argument constructor leaves Items and li
 * unset, so getCount and getView rely on the three-argument constructor.
 */
package com.weldaro.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotix.modules.entities.ExplorerItem;

import java.io.File;

public class ExplorerCustomFragment extends BaseAdapter {

    public static final int ACTIVITY_CREATE = 10;
    public Context mContext;

    public Integer Action;
    public LayoutInflater li;

    public ExplorerItem[] Items;

    public ExplorerCustomFragment(Context context, ExplorerItem[] items, Integer action) {
        mContext = context;
        Action = action;

        // A null array leaves Items null, and getCount then throws. An empty array is accepted and
        // makes getCount return 0.
        if (items != null) {
            Items = items;
        }

        // The inflater is fetched once here and reused by every getView call.
        li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ExplorerCustomFragment() {
    }

    @Override
    public int getCount() {
        return Items.length;
    }

    @Override
    public Object getItem(int position) {
        return Items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart, and getItem is the way to reach
        // an item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.explorer_custom, null);

            holder = new ViewHolder();
            holder.is_selected = (ImageView) convertView.findViewById(R.id.is_selected);
            holder.iv = (ImageView) convertView.findViewById(R.id.explorer_image);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.directory_info = (LinearLayout) convertView.findViewById(R.id.directory_info);

            // Holds the position at the time of inflation only. When the view is recycled for
            // another position, this value is not updated.
            holder.id = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every call, for reused and new rows alike, so a recycled row
        // does not keep the previous item's highlight.
        if (Items[position].isSelection) {
            holder.directory_info.setBackgroundColor(mContext.getResources().getColor(R.color.blueGrey));
        } else {
            holder.directory_info.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
        }

        // The icon and the text are set in separate try blocks, so a failure in one still lets the
        // other be set and the row be returned.
        try {
            holder.iv.setImageResource(Items[position].icon);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            holder.text.setText(Items[position].file);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView iv;
        public TextView text;
        public File path;
        public Integer id;

        public LinearLayout ll_iv;
        public LinearLayout directory_info;
        public ImageView is_selected;
    }

    /**
     * Skips the item at position so that Select can toggle that item's current state.
     */
    private void clearSelected(int position) {
        for (int i = 0; i < Items.length; i++) {
            if (position != i)
                Items[i].isSelection = false;
        }
    }

    // Deselects all other items and toggles the given one
    public void Select(int id) {
        // For example, with items 0 and 2 selected, Select(2) clears item 0 and then flips item 2
        // to false, leaving nothing selected. Select(1) would leave only item 1 selected. An id
        // outside 0 to length-1 throws at Items[id], after the loop has already cleared the other
        // items.
        clearSelected(id);

        if (Items[id].isSelection == false)
            Items[id].isSelection = true;
        else
            Items[id].isSelection = false;
    }
}
