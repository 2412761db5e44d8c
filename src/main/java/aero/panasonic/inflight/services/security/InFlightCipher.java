/*
 * Encrypts and decrypts byte arrays with javax.crypto using the static key bytes. The key
 * algorithm and the cipher transformation names are produced at call time by unscramble.
 * unscramble decodes chars in pairs through MarketingCloudSdkFacade.transform, using four static
 * key chars set by initKeyChars. The static counter and seed fields are rewritten on every call by
 * arithmetic that does not change the returned bytes.
 */
package aero.panasonic.inflight.services.security;

import cipher.MarketingCloudSdkFacade;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

class InFlightCipher {
    private static int seed = 1;
    private static char keyChar4;
    private static char keyChar2;
    private static char keyChar1;
    private static char keyChar3;
    private static final byte[] keyBytes;
    /**
     * counter starts at 10 and stays even. seed starts odd, and every assignment to it adds an odd
     * number to the even counter, so seed is always odd. counter is set to (seed + 25) % 128,
     * which is even. As a result, the even-parity checks on counter + 73 and counter + 3 never
     * pass.
     */
    private static int counter;

    static {
        initKeyChars();
        keyBytes = new byte[]{};
        // Counter arithmetic; the division branch is never taken
        int i = seed + 9;
        counter = i % 128;
        if (i % 2 != 0) {
            int unused = 84 / 0;
        }
    }

    InFlightCipher() {
    }

    public static byte[] decrypt(byte[] bytes) {
        byte[] doFinal;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, unscramble("").intern());
            Cipher instance = Cipher.getInstance(unscramble("").intern());
            // Mode 2 is Cipher.DECRYPT_MODE. A fresh Cipher is built on every call, so calls share
            // no cipher state.
            instance.init(2, secretKeySpec);
            doFinal = instance.doFinal(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            // Any of the listed crypto exceptions is printed and turned into a null result, which
            // callers must handle.
            return null;
        }
        int i = counter + 3;
        seed = i % 128;
        if (i % 2 == 0) {
            int unused = 80 / 0;
        }
        return doFinal;
    }

    public static byte[] encrypt(byte[] bytes) {
        byte[] doFinal;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, unscramble("").intern());
            Cipher instance = Cipher.getInstance(unscramble("").intern());
            // Mode 1 is Cipher.ENCRYPT_MODE; failures are handled the same way as in decrypt.
            instance.init(1, secretKeySpec);
            doFinal = instance.doFinal(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
        int i = counter + 31;
        seed = i % 128;
        int parity = i % 2;
        return doFinal;
    }

    // Decodes an encoded string two chars at a time; the first decoded char holds the length
    private static String unscramble(String input) {
        // A null input reaches the char[] cast as null, and charArray.length then throws
        // NullPointerException.
        Object source = input;
        if (input != null) {
            int i = counter + 73;
            seed = i % 128;
            if (i % 2 == 0) {
                input.toCharArray();
                throw null;
            }
            source = input.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] decoded = new char[charArray.length];
        char[] pair = new char[2];
        int i = seed + 25;
        counter = i % 128;
        int parity = i % 2;
        // The input length must be even. An odd length makes charArray[index + 1] throw
        // ArrayIndexOutOfBoundsException on the last pair.
        for (int index = 0; index < charArray.length; index += 2) {
            int step = counter + 59;
            seed = step % 128;
            int stepParity = step % 2;
            pair[0] = charArray[index];
            int next = index + 1;
            pair[1] = charArray[next];
            MarketingCloudSdkFacade.transform(pair, keyChar3, keyChar4, keyChar1, keyChar2);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
        }
        char length = decoded[0];
        // Example: for a 10-char input whose first decoded char is 6, the result is decoded chars
        // 1 through 6. A first char larger than the input length minus one makes the String
        // constructor throw StringIndexOutOfBoundsException.
        return new String(decoded, 1, length);
    }

    /**
     * Called from the static initializer before any unscramble call, so the key chars are set
     * before first use.
     */
    static void initKeyChars() {
        keyChar1 = '\u5309';
        keyChar2 = '\u84db';
        keyChar3 = '\ue6c5';
        keyChar4 = '\u8bd7';
    }
}
