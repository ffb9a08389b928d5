/*
 * Shows the generation settings of a stored Password record and regenerates the password whenever
 * a setting changes. onCreateView inflates the layout. Initialize wires the spinners and radio
 * groups and preselects them from the record taken from Data. getDatabaseValues then shows the
 * stored password. Each listener saves its choice in a field and calls ProcessPassword, which does
 * nothing but setDate until onResume clears formLoading. After that it writes the settings into
 * the record, generates a new password with PasswordUtil and displays it. The done icon or menu
 * item hands the record to Data.setPassword and closes; the back button closes without that call.
 */
package com.weldaro.passport;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.EnumTypes;
import com.common.PasswordUtil;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Password;
import com.brirotix.modules.entities.Enums;

public class PasswordGeneratrorFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from Data in Initialize. ProcessPassword changes its fields in place, and
     * updatePassword passes it back to Data.
     */
    public Password password;
    /**
     * Spinner text kept as a String; ProcessPassword turns it into an int with Integer.parseInt,
     * which throws NumberFormatException if it is still null or not numeric.
     */
    public String passwordLength;
    /**
     * Stays MIXED unless the stored PasswordCase is one of the three names checked in Initialize.
     */
    public EnumTypes.CharacterCase passwordCase=EnumTypes.CharacterCase.MIXED;
    /**
     * passwordSpacerAfter is parsed to an int like passwordLength; passwordSpacer is stored on the
     * record as the spinner text.
     */
    public String passwordSpacerAfter,passwordSpacer;
    public boolean radioDoSpacer=true;
    public Spinner password_length,password_spacer_character,password_spacer_after;
    public RadioGroup password_case,password_spacer;
    public LinearLayout password_space_definition;
    public TextView current_password;
    public ImageView PasswordUpdate,backButton;
    public View rootView;
    /**
     * True while the form is being filled programmatically, so the check and setSelection calls in
     * Initialize cannot overwrite the stored password; onResume sets it to false.
     */
    public boolean formLoading=true;
    /**
     * Hands the edited record to Data, then closes this screen through FragmentNavigator.
     */
    private void updatePassword()
    {
        Data.getInstance().setPassword(password);
        new FragmentNavigator().finish();
    }
    public void Initialize() {
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        // Must come before the preselection loops and switches below, which read the record's
        // fields.
        password= Data.getInstance().getPassword();
        PasswordUpdate =  (ImageView) rootView.findViewById(R.id.password_button);
        PasswordUpdate.setOnClickListener(this);
        PasswordUpdate.setFocusable(true);
        password_length = (Spinner)rootView.findViewById(R.id.password_length);
        // A second adapter over the same array is built further down only to look up the stored
        // value's position.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.password_length, R.layout.spinner_item);
        password_length.setAdapter(adapter);
        password_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its first selection after layout, when the form has loaded:
                // that call only records the value (the first item if no stored value matched),
                // and only a changed value regenerates.
                String previous = passwordLength;
                passwordLength = parent.getItemAtPosition(position).toString();
                if (previous != null && !previous.equals(passwordLength)) ProcessPassword();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        password_spacer_character = (Spinner)rootView.findViewById(R.id.password_spacer_character);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(mContext, R.array.password_space_character, R.layout.spinner_item);
        password_spacer_character.setAdapter(adapter2);
        password_spacer_character.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same first-report rule as the length spinner: a null previous value only records
                // the choice.
                String previous = passwordSpacer;
                passwordSpacer = parent.getItemAtPosition(position).toString();
                if (previous != null && !previous.equals(passwordSpacer)) ProcessPassword();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        password_spacer_after = (Spinner)rootView.findViewById(R.id.password_spacer_after);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(mContext, R.array.password_space_after, R.layout.spinner_item);
        password_spacer_after .setAdapter(adapter3);
        password_spacer_after .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String previous = passwordSpacerAfter;
                passwordSpacerAfter  = parent.getItemAtPosition(position).toString();
                if (previous != null && !previous.equals(passwordSpacerAfter)) ProcessPassword();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        current_password = (TextView) rootView.findViewById(R.id.current_password);
        // Tapping the shown password goes to onClick, which regenerates it with the current
        // settings.
        current_password.setOnClickListener(this);
        password_case = (RadioGroup) rootView.findViewById(R.id.password_case);
        password_case.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Runs for user taps and also for password_case.check in Initialize; the latter
                // changes passwordCase only, because formLoading is still true.
                switch (checkedId)
                {
                    case R.id.radio_upper:
                        passwordCase = EnumTypes.CharacterCase.UPPER;
                        ProcessPassword();
                        break;
                    case R.id.radio_lower:
                        passwordCase = EnumTypes.CharacterCase.LOWER;
                        ProcessPassword();
                        break;
                    case R.id.radio_mixed:
                        passwordCase = EnumTypes.CharacterCase.MIXED;
                        ProcessPassword();
                        break;
                }
            }
        });
        password_spacer = (RadioGroup) rootView.findViewById(R.id.password_spacer);
        password_spacer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                switch (checkedId)
                {
                    // Besides recording the choice, hides or shows the row that holds the spacer
                    // character and interval spinners.
                    case R.id.radio_yes:
                        radioDoSpacer = true;
                        password_space_definition.setVisibility(View.VISIBLE);
                        ProcessPassword();
                        break;
                    case R.id.radio_no:
                        radioDoSpacer = false;
                        password_space_definition.setVisibility(View.GONE);
                        ProcessPassword();
                        break;
                }
            }
        });
        // Must be assigned before password_spacer.check below, because that call fires the
        // listener above, which sets this view's visibility.
        password_space_definition=(LinearLayout) rootView.findViewById(R.id.password_space_definition);
        ArrayAdapter adapter_password_length = ArrayAdapter.createFromResource(mContext,R.array.password_length, R.layout.spinner_item);
        for(int i=0;i<adapter_password_length.getCount();i++)
        {
            // Compares each item's text with the stored length's text. For example, a stored
            // length of 12 matching item "12" at index 3 selects index 3 and seeds passwordLength
            // with "12". The spinner's first report then equals the previous value and does not
            // regenerate.
            if(adapter_password_length.getItem(i).toString().equals(password.PasswordLength.toString()))
            {
                password_length.setSelection(i);
                passwordLength = password.PasswordLength.toString();
            }
        }
        ArrayAdapter adapter_password_spacer_after = ArrayAdapter.createFromResource(mContext,R.array.password_space_after, R.layout.spinner_item);
        for(int i=0;i<adapter_password_spacer_after.getCount();i++)
        {
            if(adapter_password_spacer_after.getItem(i).toString().equals(password.PasswordSpacerRepeatAfter.toString()))
            {
                password_spacer_after.setSelection(i);
                passwordSpacerAfter = password.PasswordSpacerRepeatAfter.toString();
            }
        }
        ArrayAdapter adapter_password_spacer_character= ArrayAdapter.createFromResource(mContext,R.array.password_space_character, R.layout.spinner_item);
        for(int i=0;i<adapter_password_spacer_character.getCount();i++)
        {
            // The spacer character is already a String, so it is compared directly, without
            // toString.
            if(adapter_password_spacer_character.getItem(i).toString().equals(password.PasswordSpacerCharacter))
            {
                password_spacer_character.setSelection(i);
                passwordSpacer = password.PasswordSpacerCharacter;
            }
        }
        // PasswordCase
        switch (password.PasswordCase)
        {
            // A PasswordCase other than these three names leaves the radio group unchecked and
            // passwordCase at MIXED.
            case "MIXED":
                password_case.check(R.id.radio_mixed);
                passwordCase=EnumTypes.CharacterCase.MIXED;
                break;
            case "UPPER":
                password_case.check(R.id.radio_upper);
                passwordCase=EnumTypes.CharacterCase.UPPER;
                break;
            case "LOWER":
                password_case.check(R.id.radio_lower);
                passwordCase=EnumTypes.CharacterCase.LOWER;
                break;
        }
        //PasswordSpacer
        switch (password.PasswordSpacer.toString())
        {
            // The stored flag is compared by its text. A value that is neither "true" nor "false"
            // leaves radioDoSpacer at its default true.
            case "true":
                password_spacer.check(R.id.radio_yes);
                radioDoSpacer=true;
                break;
            case "false":
                password_spacer.check(R.id.radio_no);
                radioDoSpacer=false;
                break;
        }
    }


    /**
     * Copies the five settings onto the record, generates, shows the result and reapplies the text
     * size. setDate runs whether or not formLoading blocked the regeneration.
     */
    public void ProcessPassword() {
        // regenerate only once the form has finished loading
        if (!formLoading)
        {
            password.PasswordSpacer = radioDoSpacer;
            password.PasswordLength = Integer.parseInt(passwordLength);
            password.PasswordSpacerCharacter = passwordSpacer;
            password.PasswordSpacerRepeatAfter = Integer.parseInt(passwordSpacerAfter);
            password.PasswordCase = passwordCase.toString();
            // The generator reads the record, so every field above must be set before this call.
            password.Password = PasswordUtil.GeneratePassword(password);
            current_password.setText(password.Password);
            // The size comes from getTextSize and is reapplied each time the text changes.
            current_password.setTextSize(getTextSize());
        }
        setDate();
    }
    /**
     * Called once right after Initialize, while formLoading is still true: it shows the stored
     * password, and ProcessPassword only reaches setDate.
     */
    public void getDatabaseValues()
    {
        current_password.setText(password.Password);
        current_password.setTextSize(getTextSize());
        ProcessPassword();

    }
    @Override
    public void onClick(View v)
    {
        // The base class handles the click first. setDate below runs after every branch, including
        // the back button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.password_button:
                updatePassword();
                break;
            case R.id.current_password:
                ProcessPassword();
                break;
            case R.id.back_button:
                new FragmentNavigator().finish();
                System.gc();
                break;
        }
        setDate();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Sets the page marker in Transporter and the root view and context before Initialize,
        // which needs them. getDatabaseValues follows because it uses the record and text view
        // that Initialize sets up.
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage=Enums.UXName.PasswordGeneratrorFragment;
        rootView = inflater.inflate(R.layout.password_generator_fragment, container, false);
        mContext = container.getContext();
        Initialize();
        getDatabaseValues();
        onKeyBoardHide();
        setHasOptionsMenu(true);
        AppBar("Password Generator");
        // The shared action only reapplies getTextSize to this fragment's password text.
        Transporter.mIButtonAction=()->{
            current_password.setTextSize(getTextSize());
        };
        return rootView;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Item id 1 is the value matched in onOptionsItemSelected. The order argument is 2.
        MenuItem item1=menu.add(Menu.NONE, 1, 2, "Update Password");
        item1.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        toast(PasswordGeneratrorFragment.class.getSimpleName());
        // From here on, every listener call regenerates. Spinners may report their first selection
        // after this, which is why their listeners also compare with the previous value.
        formLoading=false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Id 1 is the "Update Password" item added in onCreateOptionsMenu.
            case 1:
                updatePassword();
                break;
        }
        setHasOptionsMenu(true);
        return super.onOptionsItemSelected(item);
    }
}
