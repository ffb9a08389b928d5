/*
 * Wraps the JCE AES cipher for byte-array encryption and decryption, and builds 24-byte keys from
 * a phone number and a profile byte array, optionally mixed with a second key. The lowercase
 * encrypt and decrypt overloads derive a key with a GetKEY overload and then call Encrypt or
 * Decrypt, returning null if the cipher throws. key and keyGen produce fresh random 192-bit AES
 * keys.
 */
package com.weldaro.utility;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    // Decrypt using the symmetric key
    public static byte[] Decrypt(byte[] raw,
                                       byte[] skey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // The bare "AES" transformation leaves mode and padding to the provider defaults, so both
        // sides must run with the same defaults.
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(raw);
    }

    // Encrypt using the symmetric key
    public static byte[] Encrypt(byte[] clear,
                                 byte[] skey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    /**
     * Bytes 0 to 11 are tProfile entries picked by the first 12 decimal digits of the phone
     * number, e.g. digits 4,4,7 pick tProfile[4], tProfile[4] and tProfile[7]. Bytes 12 to 23 copy
     * tProfile[12..23], so tProfile needs at least 24 entries.
     */
    public static byte[] GetKEY(Long phone, byte[] tProfile) {

        byte[] sKey = new byte[24];

        try {

            String sPhone = String.valueOf(phone);

            /** 12bytes **/
            int iKey = 0;
            // A phone number with fewer than 12 digits, or with a leading minus sign, makes
            // substring or parseInt throw; the catch then returns the array as filled so far.
            for (int i=0; i<12; i++) {

                sKey[iKey++] = tProfile[Integer.parseInt(sPhone.substring(i, i+1))];
            }

            /** 12bytes **/
            for (int i=12; i<24; i++) {

                sKey[i] = tProfile[i];
            }

            return sKey;
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return sKey;
    }

    /**
     * Uses the three-argument key derivation and returns null when decryption throws.
     */
    public static byte[] decrypt(byte[] message, Long phone, byte[] TProfileKEY, byte[] asIdKEY) {

        byte[] result = null;

        byte[] KEY = GetKEY(phone, TProfileKEY, asIdKEY);

        try {

            result = Decrypt(message, KEY);
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return result;
    }

    public static byte[] encrypt(byte[] message, Long phone, byte[] TProfileKEY, byte[] asIdKEY) {

        byte[] result = null;

        byte[] KEY = GetKEY(phone, TProfileKEY, asIdKEY);

        try {

            result = Encrypt(message, KEY);
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return result;
    }

    /**
     * Returns null instead of throwing when the AES KeyGenerator is unavailable.
     */
    public static byte[] key() {

        byte[] result = null;

        try {

            result = newKey();
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return result;
    }

    public static byte[] keyGen()
            throws NoSuchAlgorithmException
    {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 192 bits is 24 bytes, the same length that both GetKEY overloads build.
        keyGenerator.init(192);
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] newKey()
            throws NoSuchAlgorithmException
    {
        return keyGen();
    }

    /**
     * Derives the key from the phone digits and tProfile only.
     */
    public static byte[] encrypt(byte[] message, Long phone, byte[] TProfileKEY) {

        byte[] result = null;

        byte[] KEY = GetKEY(phone, TProfileKEY);

        try {

            result = Encrypt(message, KEY);
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return result;
    }

    public static byte[] GetKEY(Long phone, byte[] tProfile, byte[] asIdKEY) {

        // The Base64 text of asIdKEY is converted back to bytes through StringUtil, and that array
        // TD, not asIdKEY itself, supplies the middle of the key.
        byte[] TD = StringUtil.getBytes(StringUtil.getBase64StringFromByteArray(asIdKEY));

        byte[] sKey = new byte[24];

        try {

            String sPhone = String.valueOf(phone);

            /** 12bytes **/
            int i;
            for (i=0; i<12; i++) {

                sKey[i] = tProfile[Integer.parseInt(sPhone.substring(i, i+1))];
            }

            // continues after the first 12 bytes
            for (; i<TD.length; i++) {

                // TD fills positions 12 up to TD.length, e.g. with 20 bytes of TD, positions 12 to
                // 19 come from TD. If TD has more than 24 bytes, writing sKey[24] throws and the
                // catch returns the key as filled.
                sKey[i] = TD[i];
            }

            // This runs only when TD is shorter than 24 bytes; if TD.length is 12 or less, all of
            // bytes 12 to 23 come from tProfile.
            if (i < 24) {
                for (; i<24; i++) {

                    sKey[i] = tProfile[i];
                }
            }

        } catch (Exception e) {

            String error = e.getMessage();
        }

        return sKey;
    }

    /**
     * asIdKEY is used directly as the AES key, so it must be 16, 24 or 32 bytes long, or init
     * throws and null is returned.
     */
    public static byte[] encrypt(byte[] message, byte[] asIdKEY) {

        byte[] result = null;

        try {

            result = Encrypt(message, asIdKEY);
        } catch (Exception e) {

            String error = e.getMessage();
        }

        return result;
    }
}
