// Stand-in for the B4A runtime: B4XEncryption, AES-CBC (javax.crypto) with a key derived from a password.
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** Output layout: 16-byte salt, 16-byte IV, then the AES/CBC/PKCS5 ciphertext. */
public class B4XEncryption {
    private static final int SALT = 16, IV = 16;

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT], iv = new byte[IV];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
        byte[] out = new byte[SALT + IV + enc.length];
        System.arraycopy(salt, 0, out, 0, SALT);
        System.arraycopy(iv, 0, out, SALT, IV);
        System.arraycopy(enc, 0, out, SALT + IV, enc.length);
        return out;
    }

    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        if (data.length < SALT + IV)
            throw new GeneralSecurityException("Data too short to decrypt.");
        return cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, SALT), Arrays.copyOfRange(data, SALT, SALT + IV))
                .doFinal(data, SALT + IV, data.length - SALT - IV);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 128)).getEncoded();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
