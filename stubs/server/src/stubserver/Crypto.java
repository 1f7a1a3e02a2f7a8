// This is the project's stand-in for the app's backend (stub server): the AES cipher the app uses
// on the wire. The key is taken from the app's own constant, com.common.utils.AESCrypt.password.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding with the first 16 bytes of AESCrypt.password; Base64 without line breaks. */
final class Crypto {
    private static final SecretKeySpec KEY = new SecretKeySpec(
            Arrays.copyOf(com.common.utils.AESCrypt.password.getBytes(StandardCharsets.UTF_8), 16), "AES");

    private Crypto() {}

    /** Encrypts like AESCrypt.encrypt; null stays null. */
    static String encrypt(String plain) {
        if (plain == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts like AESCrypt.decrypt(text, true); returns null when the text is not valid ciphertext. */
    static String decrypt(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) return cipherText;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, KEY);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
