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

/**
 * Despite its name this is a list adapter. Each row shows a category's icon on a colored rounded
 * background, with grey text when the category is disabled.
 */
public class CategoriesEditStep1CustomFragment extends BaseAdapter {

    public static class ViewHolder {
        public ImageView categoryImage, enabled;
        public TextView categoryName, categoryId;
        public LinearLayout history_info, category_image_background;
        public Integer id;
    }

    public Context mContext;
    public LayoutInflater li;
    public List<Category> dataView;

    public CategoriesEditStep1CustomFragment() {
    }

    public CategoriesEditStep1CustomFragment(Context context, List<Category> dataView) {
        super();
        this.mContext = context;
        this.dataView = dataView;
        // Icons are built only here, through BaseActivity.getActivity. Categories added to
        // dataView later, or with an empty resource string, keep their current iconDrawable.
        formatData();

        li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void formatData() {
        for (Category category : dataView) {
            if (category.getResourceString() != null && !category.getResourceString().equals("")) {
                category.iconDrawable = IconifyUtil.getImageView(BaseActivity.getActivity, category.getResourceString());
            }
        }
    }

    @Override
    public int getCount() {
        return dataView.size();
    }

    @Override
    public Object getItem(int location) {
        return dataView.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = li.inflate(R.layout.categories_edit_step_1_custom, null);
            holder = new ViewHolder();
            holder.categoryImage = (ImageView) convertView.findViewById(R.id.category_image);
            holder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
            holder.categoryId = (TextView) convertView.findViewById(R.id.category_id);
            holder.history_info = (LinearLayout) convertView.findViewById(R.id.history_info);
            holder.enabled = (ImageView) convertView.findViewById(R.id.item_disabled);
            holder.category_image_background = (LinearLayout) convertView.findViewById(R.id.category_image_background);
            // Set only when the row is first inflated; recycled rows keep the old position.
            holder.id = position;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = dataView.get(position);

        // Each field is set in its own try, so a failure in one still lets the rest of the row be
        // filled.
        try {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                holder.category_image_background.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_rounded_corners));
            } else {
                holder.category_image_background.setBackground(mContext.getResources().getDrawable(R.drawable.layout_rounded_corners).mutate());
            }
            // The cast requires layout_rounded_corners to be a shape drawable. Otherwise the
            // exception is caught and no color is applied.
            GradientDrawable drawable = (GradientDrawable) holder.category_image_background.getBackground();

            // 0 means no color was chosen and the background is drawn black.
            if (!category.BackColor.equals(0)) {
                drawable.setColor((int) category.BackColor);
            } else {
                drawable.setColor(Color.BLACK);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (dataView.get(position).getEnabled()) {
                holder.categoryName.setTextColor(mContext.getResources().getColor(R.color.ColorBlack));
            } else {
                holder.categoryName.setTextColor(mContext.getResources().getColor(R.color.kashing_gull_grey));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            holder.categoryImage.setImageDrawable(category.iconDrawable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            holder.categoryName.setText(category.getTheValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return convertView;

    }

}
