/*
 * Encrypts short strings with one AES key kept in the Android Keystore and turns the ciphertext
 * back into text. encrypt fetches the key through getSecretKey, which creates it on first use,
 * lets the cipher pick a random IV, and returns "ciphertext.iv" with both halves in Base64 without
 * line wraps. decrypt reverses that format but only looks the key up and never creates it. Every
 * failure is logged and reported as a null return rather than an exception, so callers must check
 * for null.
 */
package dac.session;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import logging.Logger;

public abstract class KeyStoreCipher {
    /**
     * The single key lives under this alias, and all three methods use it. If it changes, decrypt
     * finds no key for existing values and returns null.
     */
    private static final String KEY_ALIAS = "dac_key_alias";
    /**
     * The block mode and padding here must match the ones the key is restricted to in
     * createAesKey, or cipher.init rejects the key.
     */
    private static final String AES_MODE = "AES/CBC/PKCS7Padding";
    private static final String KEYSTORE_PROVIDER_ANDROID = "AndroidKeyStore";

    /**
     * 暗号化&Base64エンコード
     */
    public static String encrypt(String str) {
        try {
            // Both null and "" return null, so an empty string cannot round-trip.
            if (TextUtils.isEmpty(str)) {
                Logger.debug("Failed to encrypt:str is null");
                return null;
            }
            byte[] clearText = str.getBytes("UTF-8");
            SecretKey secretKey = getSecretKey();
            if (secretKey == null) {
                Logger.debug("Failed to encrypt:secretKey is null");
                return null;
            }
            Cipher cipher = Cipher.getInstance(AES_MODE);
            // No IV is passed, so the provider generates a fresh random one here; it must be read
            // back from the cipher after encryption.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            String encodedBytes = Base64.encodeToString(cipher.doFinal(clearText), Base64.NO_WRAP);
            byte[] iv = cipher.getIV();
            if (iv == null) {
                Logger.debug("Failed to encrypt:iv is null");
                return null;
            }
            String ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP);
            // For example, a 3-byte text pads to one 16-byte block and encodes to 24 characters,
            // and the 16-byte IV also encodes to 24 characters, giving 49 characters with the dot.
            // The dot is not in the Base64 alphabet, so decrypt can split on it without ambiguity.
            return encodedBytes + "." + ivBase64;
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e, "Failed to encrypt");
        } catch (IOException e) {
            Logger.error(e, "Failed to encrypt");
        } catch (NoSuchPaddingException e) {
            Logger.error(e, "Failed to encrypt");
        } catch (InvalidKeyException e) {
            Logger.error(e, "Failed to encrypt");
        } catch (BadPaddingException e) {
            Logger.error(e, "Failed to encrypt");
        } catch (IllegalBlockSizeException e) {
            Logger.error(e, "Failed to encrypt");
        }
        return null;
    }

    /**
     * Base64デコード&復号
     */
    public static String decrypt(String str) {
        try {

            if (TextUtils.isEmpty(str)) {
                Logger.debug("Failed to decrypt:str is null");
                return null;
            }
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER_ANDROID);
            // An AndroidKeyStore instance must be loaded, with a null parameter, before any
            // lookup.
            keyStore.load(null);
            // Unlike encrypt, this never creates a key, so decrypting before anything was ever
            // encrypted returns null.
            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            if (secretKey == null) {
                Logger.debug("Failed to decrypt:secretKey is null");
                return null;
            }
            // 形式は「暗号文.IV」(いずれもBase64)
            String[] parts = str.split("\\.");
            if (parts.length != 2) {
                Logger.debug("Failed to decrypt:iv is null");
                return null;
            }
            // The IV must be the one encrypt appended, or the decrypted text does not match the
            // original.
            IvParameterSpec iv = new IvParameterSpec(Base64.decode(parts[1], Base64.NO_WRAP));
            Cipher c = Cipher.getInstance(AES_MODE);
            c.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] clearText = c.doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
            return new String(clearText);
        } catch (Exception e) {
            Logger.error(e, "Failed to decrypt");
        }
        return null;
    }

    private static SecretKey createAesKey() {
        KeyGenerator generator;
        try {
            // The key is generated inside the Android Keystore provider, and generateKey also
            // stores it under KEY_ALIAS, so later getEntry calls find it.
            generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER_ANDROID);
            KeyGenParameterSpec.Builder builder =
                    new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setCertificateSubject(new X500Principal("CN=" + KEY_ALIAS))
                            .setCertificateSerialNumber(BigInteger.ONE)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            generator.init(builder.build());
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e, "Failed to createAESKey");
        } catch (NoSuchProviderException e) {
            Logger.error(e, "Failed to createAESKey");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(e, "Failed to createAESKey");
        }
        // A null here reaches encrypt as "secretKey is null".
        return null;
    }

    private static SecretKey getSecretKey() {
        SecretKey secretKey = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER_ANDROID);
            keyStore.load(null);

            // The entry is null when nothing is stored under the alias yet. That null is what
            // triggers key creation below.
            KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
            // Create new key if needed
            if (entry == null) {
                secretKey = createAesKey();
            } else {
                // The cast assumes the alias holds a secret-key entry, which is what createAesKey
                // stores.
                secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
        } catch (KeyStoreException e) {
            Logger.error(e, "Failed to getSecretKey");
        } catch (CertificateException e) {
            Logger.error(e, "Failed to getSecretKey");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e, "Failed to getSecretKey");
        } catch (IOException e) {
            Logger.error(e, "Failed to getSecretKey");
        } catch (UnrecoverableEntryException e) {
            Logger.error(e, "Failed to getSecretKey");
        }
        return secretKey;
    }

}
