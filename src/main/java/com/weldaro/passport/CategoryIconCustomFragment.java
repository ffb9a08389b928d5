/*
 * Grid adapter over the icon names in the font_awesome_icons string array; each cell shows a white
 * icon on the category's background colour. getView inflates category_icon_custom, keeps its views
 * in a ViewHolder stored as the view tag, and reuses that holder when the grid hands back a
 * recycled view. The cell whose name equals the category's current resource string is painted
 * blue, and all others transparent.
 */
package com.weldaro.passport;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldaro.passport.database.modules.Category;
import com.weldaro.utility.IconHelper;
import com.joanzapata.iconify.widget.IconTextView;

public class CategoryIconCustomFragment extends BaseAdapter
{
	public final String TAG = CategoryIconCustomFragment.class.getName();
	public LayoutInflater layoutinflater;
	public String[] iconsArray;
	public Context context;
	public Category category;

	public CategoryIconCustomFragment(Context context, Category category)
	{
		this.context = context;
		layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		iconsArray = context.getResources().getStringArray(R.array.font_awesome_icons);

		this.category = category;
	}

	@Override
	public int getCount()
	{
		return iconsArray.length;
	}

	@Override
	public Object getItem(int position)
	{
		return iconsArray[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup viewgroup)
	{

		ViewHolder holder;
		View rowView;
		if (convertview == null)
		{
			holder = new ViewHolder();

			rowView = layoutinflater.inflate(R.layout.category_icon_custom, viewgroup, false);
			holder.iconView = (IconTextView) rowView.findViewById(R.id.tv_icon);
			holder.imageBackground = (LinearLayout) rowView.findViewById(R.id.category_image_background);
			holder.parentPanel = (RelativeLayout) rowView.findViewById(R.id.parentPanel);
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertview.getTag();
			rowView = convertview;
		}

		// A BackColor of 0 keeps the layout's own background colour. Any other value is written
		// into the cell's background, which the cast requires to be a GradientDrawable.
		if (category.BackColor != 0)
		{
			GradientDrawable drawable = (GradientDrawable) holder.imageBackground.getBackground();
			drawable.setColor(category.BackColor);
		}

		String figure = iconsArray[position];
		if (!TextUtils.isEmpty(figure))
			holder.configure(figure);

		// Both branches set a colour because a recycled cell may still carry the highlight of the
		// position it showed before.
		if (figure.equals(category.getResourceString()))
		{
			holder.parentPanel.setBackgroundColor(BaseActivity.getActivity.getResources().getColor(R.color.blue));
		}
		else
		{
			holder.parentPanel.setBackgroundColor(BaseActivity.getActivity.getResources().getColor(R.color.transparent));
		}
		return rowView;
	}

	public class ViewHolder
	{
		public IconTextView iconView;
		public LinearLayout imageBackground;
		public RelativeLayout parentPanel;

		/**
		 * Passes the name through IconHelper.decorate and draws the result in white.
		 */
		public void configure(String text)
		{
			iconView.setText(IconHelper.decorate(text));
			iconView.setTextColor(BaseActivity.getActivity.getResources().getColor(R.color.white));
		}
	}
}
