/*
 * Shows feedback on an Activity as gray Alerter banners or MaterialDialog dialogs. showError and
 * showSuccess build a banner through getAlerter and show it, then swap in a white Iconify icon
 * from getIcon. When the caller gives no icon name, they use the code of the matching Theme
 * constant. showLoadingDialog returns its dialog so the caller can dismiss it later, while
 * showOkDialog returns nothing.
 */
package com.weldaro.utility;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.iconify.IconDrawable;
import com.tapadoo.alerter.Alerter;

public class KAlert {

    /**
     * Each constant carries an Iconify icon name, used as the default banner icon when the caller
     * passes none.
     */
    public enum Theme {
        INFO("fa-info-circle"),
        SUCCESS("fa-check-circle"),
        WARNING("fa-exclamation-circle"),
        ERROR("fa-times-circle");

        public final String code;

        Theme(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }
    }

    public static void showError(Activity activity, String title, String message, @Nullable String iconCode) {
        // A null or empty iconCode falls back to the icon name of ERROR.
        final IconDrawable icon = KAlert.getIcon(activity, TextUtils.isEmpty(iconCode) ? Theme.ERROR.getCode() : iconCode);
        // The icon can only be swapped after show() returns the banner view; when getIcon gave
        // null, the banner keeps its default icon.
        if (icon != null) KAlert.getAlerter(activity, title, message).show().getIcon().setImageDrawable(icon);
        else KAlert.getAlerter(activity, title, message).show();
    }

    public static void showSuccess(Activity activity, String title, String message, @Nullable String iconCode) {
        final IconDrawable icon = KAlert.getIcon(activity, TextUtils.isEmpty(iconCode) ? Theme.SUCCESS.getCode() : iconCode);
        if (icon != null) KAlert.getAlerter(activity, title, message).show().getIcon().setImageDrawable(icon);
        else KAlert.getAlerter(activity, title, message).show();
    }

    /**
     * The theme and title are never read. A null or empty message shows nothing; otherwise only
     * the trimmed message is displayed.
     */
    public static void showStatusBarNotice(Activity activity, Theme theme, String title, String message) {
        if (!TextUtils.isEmpty(message)) {
            Alerter.create(activity).setText(message.trim()).setBackgroundColorRes(android.R.color.darker_gray).show();
        }
    }

    /**
     * A null title or message becomes an empty string, so callers may pass null. The caller still
     * has to call show().
     */
    public static Alerter getAlerter(final Activity activity, final String title, final String message) {
        return (Alerter.create(activity)
                .setTitle((title != null ? title.trim() : ""))
                .setText((message != null ? message.trim() : "")).setBackgroundColorRes(android.R.color.darker_gray));
    }

    public static MaterialDialog showLoadingDialog(Activity activity, String title, String message) {
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(activity);

        materialDialogBuilder.title(title);
        materialDialogBuilder.content(message);
        // Passing true with 0 makes the progress indeterminate, so no progress value ever needs
        // updating.
        materialDialogBuilder.progress(true, 0);

        return materialDialogBuilder.show();
    }

    public static void showOkDialog(Activity activity, String title, String message) {
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(activity);

        materialDialogBuilder.title(title);
        materialDialogBuilder.content(message);
        materialDialogBuilder.positiveText("OK");
        materialDialogBuilder.show();
    }

    /**
     * Any exception while building the drawable yields null, which both show methods treat as a
     * signal to keep the default icon.
     */
    public static IconDrawable getIcon(Activity activity, String name) {
        try {
            IconDrawable icon = new IconDrawable(activity.getApplicationContext(), name);
            icon.colorRes(android.R.color.white);
            icon.sizeDp(32);
            return icon;
        } catch (Exception ex) {
            return null;
        }
    }
}
