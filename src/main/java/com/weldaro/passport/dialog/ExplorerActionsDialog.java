/*
 * A modal dialog asks for a name and then either renames a file or creates a folder inside a
 * directory, and reports the outcome to a delegate. Callers use show(delegate, path, name, action)
 * to set the target before the window appears. onCreate inflates the layout, and onStart runs
 * init, which wires the buttons and fills the header from those fields, so the fields must be set
 * before the dialog starts. Each button hides the keyboard, calls BaseFragment.setDate and passes
 * path, name, action and a success flag to the delegate.
 */
package com.weldaro.passport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.passport.BaseFragment;
import com.weldaro.passport.R;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.DialogUtil;
import com.weldaro.utility.FileUtil;
import com.brirotix.modules.entities.Action;

import java.io.File;

public class ExplorerActionsDialog extends Dialog {

    public Context         mContext;
    public ExplorerActionsDialogDelegate delegate;

    /**
     * Directory that holds the target; the affected entry is always path + "/" + the entered name.
     */
    public String          path;
    /**
     * For a rename this is the current file name; init also preloads it into etName for either
     * action.
     */
    public String          name;
    /**
     * Chooses both the header and button texts and which file operation btAction performs.
     */
    public Action          action;

    public EditText        etName;
    public Button          btAction, btCancel;
    public TextView        tvHeader;

    public ExplorerActionsDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);

        this.mContext = context;
    }

    private void HideKeyBoard() {

        // The root layout R.id.main serves as the anchor view for hiding the soft keyboard.
        LinearLayout ll = findViewById(R.id.main);
        DeviceUtil.HideKeyboard_OnWindow(mContext, ll);
    }

    private void init() {

        etName = (EditText)findViewById(R.id.et_name);

        btAction = (Button)findViewById(R.id.bt_action);
        btAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                boolean notNull = etName.getText().toString() != null;
                boolean notEmpty = etName.getText().toString().length() > 0;

                // Empty input does nothing: there is no file operation and no delegate call.
                if (notNull & notEmpty) {

                    try {

                        // Rename File renames the file "name" in path; Add Folder creates one.
                        boolean succeeded = action == Action.Rename_File
                                ? new File(path + "/" + name).renameTo(new File(path + "/" + etName.getText().toString()))
                                : FileUtil.createDir(path + "/" + etName.getText().toString());

                        // Both branches run the same steps and differ only in the success flag
                        // passed to the delegate.
                        if (succeeded) {

                            BaseFragment.setDate();
                            /** hide key board **/
                            HideKeyBoard();
                            /** message handling **/
                            delegate.didDoAction(path, etName.getText().toString(), action, true);

                        } else {

                            BaseFragment.setDate();
                            /** hide key board **/
                            HideKeyBoard();
                            /** message handling **/
                            delegate.didDoAction(path, etName.getText().toString(), action, false);
                        }
                    } catch (Exception ex) {

                        // The message is read and discarded, so an exception from the file
                        // operation or the delegate ends the click with no delegate call.
                        ex.getMessage();
                    }
                }
            }
        });

        btCancel = (Button)findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cancel reports an empty name and success false, whatever the edit box holds.
                BaseFragment.setDate();
                /** hide key board **/
                HideKeyBoard();

                /** message handling **/
                delegate.didDoAction(path, "", action, false);
            }
        });

        tvHeader = (TextView)findViewById(R.id.tv_header);

        /** action settings **/
        etName.setText(name);

        // Any other action value keeps the texts the layout already has.
        if (action == Action.Create_Folder) {

            tvHeader.setText("Add Folder");
            btAction.setText("Add");
        } else if (action == Action.Rename_File) {

            tvHeader.setText("Rename File");
            btAction.setText("Rename");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.explorer_action_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // init runs on every onStart, so each restart reattaches the listeners and resets etName
        // to name, discarding edits.
        init();
    }

    @Override
    public void show() {
        super.show();

        // This plain overload passes 720 for curvature and leaves delegate, path, name and action
        // as they already were.
        DialogUtil.applyDialogCurvature(this, 720);
    }

    /**
     * Fields are assigned before super.show, because onStart and then init read them while the
     * dialog is being shown.
     */
    public void show(ExplorerActionsDialogDelegate delegate, String path, String name, Action action) {

        this.delegate = delegate;
        this.path                    = path;
        this.name                    = name;
        this.action                  = action;

        super.show();

        DialogUtil.applyDialogCurvature(this, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static interface ExplorerActionsDialogDelegate {

        /**
         * success is true only when renameTo or createDir returned true; cancel and failed
         * operations pass false.
         */
        void didDoAction(String path, String name, Action action, boolean success);
    }
}
