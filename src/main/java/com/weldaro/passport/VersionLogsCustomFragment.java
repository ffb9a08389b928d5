/*
 * Adapts a list of VersionLog records into rows that show a version, a date and an expandable log.
 * Select updates only the model's selected and expanded flags; getView reads those flags on each
 * redraw to color the selected row and show the log text only when a row is expanded.
 */
package com.weldaro.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaro.passport.database.modules.VersionLog;

import java.util.List;

public class VersionLogsCustomFragment extends BaseAdapter {

    public Context mContext;
    public LayoutInflater li;

    public List<VersionLog> dataView;

    public VersionLogsCustomFragment() {
    }

    public VersionLogsCustomFragment(Context context, List<VersionLog> data) {

        mContext = context;

        dataView = data;

        li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Clears the selected flag on every other row but leaves their expanded state alone, so
     * earlier rows may stay open.
     */
    private void clearSelected(int Position) {
        for (int a = 0; a < dataView.size(); a++) {
            if (a != Position)
                dataView.get(a).setSelected(false);
        }
    }

    private void setExpand(int Position) {

        if (dataView.get(Position).isExpanded()) {

            dataView.get(Position).setExpanded(false);
        } else {

            dataView.get(Position).setExpanded(true);
        }
    }

    /**
     * Tapping an unselected row selects it and expands it. Tapping the selected row toggles it: if
     * expanded it collapses, if collapsed it expands.
     */
    public void Select(int Position) {
        clearSelected(Position);
        if (dataView.get(Position).isSelected() & dataView.get(Position).isExpanded()) {
            setExpand(Position);
        } else if (!dataView.get(Position).isSelected()) {
            dataView.get(Position).setSelected(true);
            if (!dataView.get(Position).isExpanded()) {
                setExpand(Position);
            }
        } else if (!dataView.get(Position).isExpanded()) {
            setExpand(Position);
        }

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
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            view = li.inflate(R.layout.version_logs_custom, null);

            viewHolder = new ViewHolder();

            viewHolder.version = (TextView) view.findViewById(R.id.tv_version);
            viewHolder.datetime = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.log = (TextView) view.findViewById(R.id.tv_log);
            viewHolder.llLogs = (LinearLayout) view.findViewById(R.id.ll_logs);
            viewHolder.rlVersion = (RelativeLayout) view.findViewById(R.id.rl_version);
            // id keeps the position the view was first built for and is not updated when the view
            // is reused.
            viewHolder.id = position;

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        VersionLog dv = dataView.get(position);

        if (dv.isExpanded()) {

            // The log text is bound only when the row is expanded; a collapsed row keeps hidden
            // stale text.
            viewHolder.log.setText(dv.getLog());
            viewHolder.llLogs.setVisibility(View.VISIBLE);

        } else
            viewHolder.llLogs.setVisibility(View.GONE);

        try {
            if (dv.isSelected()) {
                // Selected rows get the blue-grey background and all others light grey; the
                // failures caught around each binding are printed, and the row is still returned.
                viewHolder.rlVersion.setBackgroundColor(mContext.getResources().getColor(R.color.blueGrey));
            } else
                viewHolder.rlVersion.setBackgroundColor(mContext.getResources().getColor(R.color.ColorLightGrey));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            viewHolder.version.setText("Version: " + dv.getVersion());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            viewHolder.datetime.setText("Date: " + dv.getDatetime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return view;
    }


    public static class ViewHolder {
        public TextView version, datetime, log;
        public Integer id;
        public LinearLayout llLogs;
        public RelativeLayout rlVersion;

    }
}
