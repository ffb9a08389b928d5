/*
 * A list adapter that turns each Category of the supplied list into one grid cell showing its
 * icon, a rounded coloured badge behind it, its value text and its count. The constructor stores
 * the context and list and fetches the inflater. getView either reuses a recycled cell through the
 * ViewHolder kept in its tag or inflates a new one, then fills it from dataView at the requested
 * position. Each fill step sits in its own try block, so one failing step still leaves the other
 * steps of the cell filled.
 */
package com.weldaro.passport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.passport.database.modules.Category;
import com.weldaro.utility.IconifyUtil;

import java.util.List;

public class CategoriesViewStep1CustomActivity extends BaseAdapter {

    public static final int ACTIVITY_CREATE = 10;

    public LayoutInflater li;

    public List<Category> dataView;
    public Context mContext = null;

    /**
     * This constructor leaves li and dataView null, so only the two-argument constructor yields an
     * adapter that getCount and getView can use.
     */
    public CategoriesViewStep1CustomActivity() {
    }

    public CategoriesViewStep1CustomActivity( Context context, List<Category> data) {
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
            view = li.inflate(R.layout.categories_view_step_1_custom, null);

            // Set Holder
            holder = new ViewHolder();
            holder.categoryImage = (ImageView) view.findViewById(R.id.category_image);
            holder.categoryName = (TextView) view.findViewById(R.id.category_name);
            holder.categorySum = (TextView) view.findViewById(R.id.category_sum);
            holder.categoryId = (TextView) view.findViewById(R.id.category_id);
            holder.history_info = (LinearLayout) view.findViewById(R.id.history_info);
            holder.category_image_background = (LinearLayout)view.findViewById(R.id.category_image_background);
            // This records the position only when the cell is inflated; a recycled cell keeps its
            // first position here, not the one it currently shows.
            holder.id = i;
            // Set Tag
            view.setTag(holder);
        }
        else
        {
            // Get Holder
            holder = (ViewHolder) view.getTag();
        }
        // Set Image
        try {
            IconifyUtil.ImageView(BaseActivity.getActivity, holder.categoryImage, dataView.get(i).getResourceString());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // Set Background Image
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                holder.category_image_background.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_rounded_corners));
            }
            else
            {
                // mutate() gives this view its own drawable state, so the setColor below changes
                // only this cell and not others sharing the same drawable resource.
                holder.category_image_background.setBackground(mContext.getResources().getDrawable(R.drawable.layout_rounded_corners).mutate());

            }
            // The cast expects layout_rounded_corners to load as a GradientDrawable; if it does
            // not, the ClassCastException is caught and the colour step is skipped.
            final GradientDrawable drawable = (GradientDrawable) holder.category_image_background.getBackground();
            // BackColor is compared as an object. A value of 0 falls back to opaque black
            // (Color.BLACK). A null BackColor throws inside this try, so the row keeps the
            // background set just above.
            if (!dataView.get(i).BackColor.equals(0))
            {
                drawable.setColor(dataView.get(i).BackColor);
            }
            else
            {
                drawable.setColor(Color.BLACK);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // Set Name
         try {
            holder.categoryName.setText(dataView.get(i).getTheValue());
         }
         catch(Exception ex) {
            ex.printStackTrace();
         }
        // Set Sum
        try {
            // String.valueOf is needed because an int passed to setText would be taken as a string
            // resource id. The count itself comes from the fragment's buildCategoryView.
            holder.categorySum.setText(String.valueOf(dataView.get(i).count));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return view;
}
    /**
     * Caches the cell's child views so a recycled cell is filled without new findViewById calls;
     * history_info and categoryId are looked up but getView never writes to them.
     */
    public static class ViewHolder {
        public Integer id;
        public LinearLayout history_info;
        public TextView categoryId;
        public TextView categoryName;
        public TextView categorySum;
        public ImageView categoryImage;
        public LinearLayout category_image_background;
    }
 }
