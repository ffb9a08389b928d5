/*
 * Shows two text fields and converts between them. A long press on either field runs process,
 * which fills the empty field from the filled one, using converterIn for the first field and
 * converterOut for the second. When both or neither hold text, a toast asks the user to clear one.
 * onCreateView sets the page marker and title, and the back button closes the screen through
 * FragmentNavigator.
 */
package com.weldaro.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.Transporter;
import com.brirotix.modules.entities.Enums;

public class SasolFragment extends BaseFragment implements View.OnClickListener {

    /**
     * inputtext is the source for converterIn and outputtext receives its result; converterOut
     * works the other way round.
     */
    public EditText inputtext,outputtext;
    public Context mContext;
    public Activity mActivity;
    public ImageView backButton;
    public View rootView;
    private void Initialize()
    {
        inputtext=(EditText)rootView.findViewById(R.id.input_text); //text to sasol
        inputtext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                process();
                // Returning false leaves the long press unconsumed, so the field's default
                // long-press handling still runs after the conversion.
                return false;
            }
        });
        outputtext=(EditText)rootView.findViewById(R.id.output_text); //sasol to text
        outputtext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                process();
                return false;
            }
        });
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1)
            {
                new FragmentNavigator().finish();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage=Enums.UXName.SasolFragment;
        rootView = inflater.inflate(R.layout.sasol, container, false);
        // This context is the one the toast in process uses.
        mContext = container.getContext();
        mActivity = getActivity();
        Initialize();
        AppBar(getString(R.string.crypt));
        onKeyBoardHide();
        return rootView;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        toast(SasolFragment.class.getSimpleName());
    }
    /**
     * Exactly one field must be non-empty. For example, input "abc" with an empty output converts
     * forward; both filled or both empty only show the toast.
     */
    public void process()
    {
        // The non-short-circuit & evaluates both lengths, but gives the same result as && here.
        boolean convertForward=(inputtext.getText().toString().length() > 0 & outputtext.getText().length() == 0);
        boolean convertBack=(outputtext.getText().length() > 0 & inputtext.getText().toString().length() == 0);
        if (convertForward)
        {
            outputtext.setText(converterIn(inputtext.getText().toString()));
        }
        else if (convertBack)
        {
            // The converted text goes into the empty first field, so a later long press sees both
            // filled and only toasts.
            inputtext.setText(converterOut(outputtext.getText().toString()));
        }
        else
        {
            Toast.makeText(mContext, "One block should have a value the other should be blank to process.", Toast.LENGTH_LONG).show();
        }
    }
}
