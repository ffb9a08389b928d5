/*
 * Generates random passwords from a Password settings object. GeneratePasswordNoSpacing gathers a
 * character pool from StringUtil.GetPasswordString, adding further batches until it holds at least
 * PasswordLength entries. It then draws entries at random with SecureRandom, removing each drawn
 * entry from the pool. GeneratePassword takes that string and, when spacing is on, inserts
 * PasswordSpacerCharacter between blocks, then pads the result back to PasswordLength if it is
 * short.
 */
package com.common;

import com.weldaro.passport.database.modules.Password;
import com.weldaro.utility.StringUtil;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class PasswordUtil {


    /**
     * The character mix follows PasswordCase, which is compared as the strings "UPPER", "LOWER" or
     * "MIXED".
     */
    public static String GeneratePassword(Password password) {
        String strPasswordWithoutSpacer = GeneratePasswordNoSpacing(password);

        String NewPass;
        if (password.PasswordSpacer) {
            // With PasswordLength 8 and RepeatAfter 4, counter takes the values 4 and 8. That
            // appends two blocks of three characters plus a spacer, for 8 characters. The trailing
            // spacer is then trimmed to leave 7, and the top-up below adds one more character.
            int counter = password.PasswordSpacerRepeatAfter;
            NewPass = "";
            while (counter < password.PasswordLength + 1) {
                int subStringMarker = password.PasswordSpacerRepeatAfter - 1;
                String passwordBlock = strPasswordWithoutSpacer.substring(0, subStringMarker) + password.PasswordSpacerCharacter;
                NewPass += passwordBlock;
                counter += password.PasswordSpacerRepeatAfter;
                // Drop the characters already placed in the block
                strPasswordWithoutSpacer = strPasswordWithoutSpacer.replace(passwordBlock.replace(password.PasswordSpacerCharacter, ""), "");
            }
            // Do not end the password with a spacer
            if (NewPass.length() == password.PasswordLength
                    && NewPass.substring(password.PasswordLength - 1, password.PasswordLength).equals(password.PasswordSpacerCharacter)) {
                NewPass = NewPass.substring(0, password.PasswordLength - 1);
            }
        } else
            NewPass = strPasswordWithoutSpacer.substring(0, password.PasswordLength);

        // Tops up a spaced password that the trailing-spacer trim or the block loop left short.
        // The padding comes from the leading characters of what remains of the unspaced string.
        if (NewPass.length() < password.PasswordLength) {
            NewPass += strPasswordWithoutSpacer.substring(0, password.PasswordLength - NewPass.length());
        }

        return NewPass;
    }

    /**
     * The first loop only builds the pool. Its counter is a stop flag, set past PasswordLength
     * once the pool is big enough. The second loop draws entries until the string reaches
     * PasswordLength.
     */
    public static String GeneratePasswordNoSpacing(Password password) {

        Random randomNum = new SecureRandom();
        List<String> PasswordBuilder = null;
        // Unique mode is turned on only when the first batch alone is larger than PasswordLength.
        // If more batches were needed, repeated characters are allowed.
        boolean UseUnique = false;
        int counter = 0;
        while (counter < password.PasswordLength) {
            if (PasswordBuilder == null) {
                PasswordBuilder = StringUtil.GetPasswordString(true, password.PasswordCase.equals("UPPER") || password.PasswordCase.equals("MIXED")
                        , password.PasswordCase.equals("LOWER") || password.PasswordCase.equals("MIXED"));
                if ((PasswordBuilder.size()) >= password.PasswordLength) {
                    counter = password.PasswordLength + 1;
                    if ((float) PasswordBuilder.size() / password.PasswordLength > 1) {
                        UseUnique = true;
                    }
                }
            } else {
                List<String> morePasswordChars = StringUtil.GetPasswordString(true, password.PasswordCase.equals("UPPER") || password.PasswordCase.equals("MIXED")
                        , password.PasswordCase.equals("LOWER") || password.PasswordCase.equals("MIXED"));
                for (int i = 0; i < morePasswordChars.size(); i++) {
                    PasswordBuilder.add(morePasswordChars.get(i));
                    if ((PasswordBuilder.size()) >= password.PasswordLength) {
                        counter = password.PasswordLength + 1;
                    }
                }
            }
        }

        String strPasswordWithoutSpacer = "";
        int intRandomRange = 0;
        for (int counts = 0; strPasswordWithoutSpacer.length() < password.PasswordLength; counts++) {
            intRandomRange = (PasswordBuilder.size());
            // The index falls in [0, pool size). Each drawn entry is then removed, so in
            // non-unique mode repeats come only from duplicate entries in the pool.
            Integer RandomNum = (randomNum.nextInt(intRandomRange - 0) + 0);

            // No duplicates
            if (UseUnique) {
                // Skips a character if either case of it is already present, so 'a' and 'A' never
                // both appear; the loop draws again until PasswordLength is reached.
                if (!strPasswordWithoutSpacer.contains(PasswordBuilder.get(RandomNum).toLowerCase()) &&
                        !strPasswordWithoutSpacer.contains(PasswordBuilder.get(RandomNum).toUpperCase())) {
                    strPasswordWithoutSpacer += PasswordBuilder.get(RandomNum);
                }
            } else {
                strPasswordWithoutSpacer += PasswordBuilder.get(RandomNum);
            }
            // The entry is removed even when it was skipped as a duplicate, so the pool keeps
            // shrinking and the same entry cannot be drawn again.
            PasswordBuilder.remove((int) RandomNum);

            if (password.PasswordLength == strPasswordWithoutSpacer.length()) {
                counts = password.PasswordLength + 1;
            }
        }

        return strPasswordWithoutSpacer;

    }

}
