/*
 * Stand-in for the Alerter library, which no registry serves. Builds a banner and shows it over
 * the top of the activity's content; a tap, or three seconds, removes it.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Alerter {

    public final Activity activity;
    public final Alert alert;

    Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        alert.title.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        alert.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(activity.getResources().getColor(colorRes));
        return this;
    }

    public Alert show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Runnable hide = () -> content.removeView(alert);
        alert.setOnClickListener(v -> hide.run());
        alert.postDelayed(hide, 3000);
        return alert;
    }
}
