/*
 * Builds and shows modal, non-cancelable alert dialogs with the support AlertDialog builder. The
 * three public wrappers pass an alert-type constant and their button labels to showAlertDialog. It
 * fills in a default title and message, chooses the buttons for that type and passes the created
 * dialog to styleDialog, which applies corner curvature and shows it. newDialog is a separate
 * fixed dialog built on a themed context.
 */
package com.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.weldaro.passport.R;
import com.weldaro.utility.DialogUtil;

public class AlertUtil {

    /**
     * Alert type codes that choose the button layout in showAlertDialog's switch. Any other value
     * configures the builder but never creates or shows a dialog.
     */
    public static final int MESSAGE_ALERT = 1;
    public static final int CONFIRM_ALERT = 2;
    public static final int DECISION_ALERT = 3;

    public static void messageAlert(Context context, String title, String message) {
        // MESSAGE_ALERT reads the last element of buttons, so this single "OK" becomes a negative
        // button that only dismisses.
        showAlertDialog(MESSAGE_ALERT, context, title, message, null, "OK");
    }

    public static void confirmationAlert(Context context, String title, String message, DialogInterface.OnClickListener dialogListener) {
        // CONFIRM_ALERT reads buttons[0], so "OK" goes on one positive button wired to
        // dialogListener.
        showAlertDialog(CONFIRM_ALERT, context, title, message, dialogListener, "OK");
    }

    /**
     * buttons[0] is read as a comma-separated label list, and any further varargs are ignored.
     * Passing no labels leaves an empty array, and buttons[0] then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void decisionAlert(Context context, String title, String message, DialogInterface.OnClickListener dialogListener,
                                     String... buttons) {
        showAlertDialog(DECISION_ALERT, context, title, message, dialogListener, buttons);
    }

    public static void newDialog(Context context) {
        // Wrapping the context in MyTheme styles this dialog separately from showAlertDialog's,
        // which uses the caller's context directly.
        final Context dialogContext = new ContextThemeWrapper(context, R.style.MyTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setMessage("Hello World")
                .setTitle("Alert Dialog")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }

    public static void showAlertDialog(int alertType, Context context, String title,
                                       String message,
                                       DialogInterface.OnClickListener positiveClickListener,
                                       String... buttons) {
        // Stays null when alertType matches no case, and then nothing is shown.
        Dialog dialog = null;

        //Validate and setup alert definition
        {
            // A null title falls back to the app_name string from the utility module's resources,
            // and a null message gets a fixed placeholder.
            if (title == null)
                title = context.getResources().getString(com.weldaro.utility.R.string.app_name);

            if (message == null)
                message = "default message";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // only a button can.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(R.drawable.app_icon);

        switch (alertType) {
            case MESSAGE_ALERT:
                dialog
                        = builder
                        .setNegativeButton(buttons[buttons.length - 1], new

                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).create();
                styleDialog(dialog);
                break;

            case CONFIRM_ALERT:
                // Only the first label is used, and the button is added even when the listener is
                // null.
                dialog = builder.setPositiveButton(buttons[0], positiveClickListener).create();
                styleDialog(dialog);
                break;
            case DECISION_ALERT:
                // An empty first label skips splitting and gets a single "Ok" button.
                // "Save,Discard" splits into two labels, giving a positive "Save" and a negative
                // "Discard". "A,B,C" has three labels and also falls back to a single "Ok".
                if (buttons[0].length() > 0) {
                    String[] Buttons = buttons[0].split(",");
                    if (Buttons.length > 0) {
                        if (Buttons.length == 1) {
                            dialog = builder
                                    .setPositiveButton(Buttons[0], positiveClickListener).create();
                            styleDialog(dialog);
                        } else if (Buttons.length == 2) {
                            // Both buttons share one listener, which tells them apart by the which
                            // argument (BUTTON_POSITIVE or BUTTON_NEGATIVE).
                            dialog = builder.setPositiveButton(Buttons[0], positiveClickListener)
                                    .setNegativeButton(Buttons[1], positiveClickListener).create();
                            styleDialog(dialog);
                        } else {
                            dialog = builder.setPositiveButton("Ok", positiveClickListener).create();
                            styleDialog(dialog);
                        }
                    } else {
                        dialog = builder.setPositiveButton("Ok", positiveClickListener)
                                .setNegativeButton(buttons.toString().split(",")[1], positiveClickListener).create();
                        styleDialog(dialog);
                    }
                } else {
                    dialog = builder.setPositiveButton("Ok", positiveClickListener).create();
                    styleDialog(dialog);
                }
                break;
        }
    }

    /**
     * Curvature 0 is applied before show(). Every branch of showAlertDialog ends here, so this is
     * the call that actually displays the dialog.
     */
    public static void styleDialog(Dialog dialog) {
        DialogUtil.applyDialogCurvature(dialog, 0);
        dialog.show();
    }
}
