/*
 * Stand-in for the Alerter library, which no registry serves. The banner Alerter shows: an icon
 * beside the title and text.
 */
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {

    public final ImageView icon;
    public final TextView title;
    public final TextView text;

    public Alert(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        title = new TextView(context);
        text = new TextView(context);
        title.setTextColor(Color.WHITE);
        text.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(text);
        row.addView(icon);
        row.addView(texts);
        row.setPadding(24, 24, 24, 24);
        addView(row);
    }

    public ImageView getIcon() {
        return icon;
    }
}
