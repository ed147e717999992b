/*
 * Wraps javax.crypto and java.security calls into a few groups: one-shot symmetric encryption and
 * decryption with a caller-given transformation and IV, HMAC-based derivation of AES and HMAC keys
 * from a context and a string key, and hex digests. It also provides authenticated GCM encryption
 * that puts a random 12-byte nonce in front of its ciphertext, drawn from the shared SecureRandom.
 * The key derivers and hashText catch failures, log them through LogcatLogger and return null or
 * an empty string, while the other methods let exceptions reach the caller. decryptGcm expects
 * exactly the layout encryptGcm writes, and the same AAD.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers around javax.crypto primitives (ciphers, MAC, digests, GCM).
 */
public class CryptoUtils {

    /**
     * One instance supplies every GCM nonce; SecureRandom is documented as thread-safe, so
     * concurrent callers can share it.
     */
    public static final SecureRandom random = new SecureRandom();

    // ======== Symmetric ========

    public static byte[] encrypt(
        final String algo,
        final SecretKey key,
        final IvParameterSpec iv,
        final byte[] input
    ) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        // A new Cipher per call keeps callers from sharing cipher state; doFinal processes the
        // whole input in one pass, and padding or block-size problems surface as the declared
        // exceptions.
        final Cipher encoder = Cipher.getInstance(algo);
        encoder.init(Cipher.ENCRYPT_MODE, key, iv);
        return encoder.doFinal(input);
    }

    public static byte[] decrypt(
        final String algo,
        final SecretKey key,
        final IvParameterSpec iv,
        final byte[] input
    ) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Needs the same transformation, key and IV used for encryption; with padded modes a
        // mismatch typically surfaces as BadPaddingException.
        final Cipher decoder = Cipher.getInstance(algo);
        decoder.init(Cipher.DECRYPT_MODE, key, iv);
        return decoder.doFinal(input);
    }

    public static SecretKey deriveAesKey(
        final byte[] context,
        final String macKey
    ) {

        // Stays null if any step throws, so callers get null instead of an exception and must
        // check for it.
        SecretKey aesKey = null;

        try {
            final Mac hmac = Mac.getInstance(StringDecoder.decode(""));
            final byte[] hmacKey = macKey.getBytes(StandardCharsets.UTF_8);
            hmac.init(new SecretKeySpec(hmacKey, StringDecoder.decode("")));
            // The MAC of context under the UTF-8 bytes of macKey is deterministic, so the same
            // pair always derives the same key; a null macKey throws here and ends as a null
            // result.
            final byte[] data = hmac.doFinal(context);

            // Keep the first 16 bytes of the MAC as key material.
            final byte[] keyMaterial = new byte[16];
            // Keeping 16 bytes gives a 128-bit key; a MAC shorter than 16 bytes would make
            // arraycopy throw, which the catch turns into null.
            System.arraycopy(data, 0, keyMaterial, 0, keyMaterial.length);
            aesKey = new SecretKeySpec(keyMaterial, StringDecoder.decode(""));

        } catch (Exception error) {
            LogcatLogger.logThrowable(error);
        }

        return aesKey;
    }

    // ======== MAC / hashing ========

    public static String digestHex(
        final String algo,
        final byte[] data
    ) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(algo);
        digest.update(data);
        return toHex(digest.digest());
    }

    public static String toHex(
        final byte[] bytes
    ) {
        final StringBuilder sb = new StringBuilder();

        for (final byte b : bytes) {
            int v = b;

            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example byte
            // 0xAB (-85) becomes 171, printed as ab.
            if (v < 0) {
                v += 256;
            }

            // Integer.toHexString gives one digit for values below 16, so the decoded prefix is
            // appended first to pad that byte.
            if (v < 16) {
                sb.append(StringDecoder.decode(""));
            }

            sb.append(Integer.toHexString(v));
        }

        return sb.toString();
    }

    public static SecretKey deriveHmacKey(
        final byte[] context,
        final String macKey
    ) {

        SecretKey out = null;

        try {
            final Mac hmac = Mac.getInstance(StringDecoder.decode(""));
            final byte[] hmacKey = macKey.getBytes(StandardCharsets.UTF_8);
            hmac.init(new SecretKeySpec(hmacKey, StringDecoder.decode("")));
            final byte[] data = hmac.doFinal(context);

            // Unlike deriveAesKey, the whole MAC output becomes the key, so its length equals the
            // MAC length.
            out = new SecretKeySpec(data, StringDecoder.decode(""));
        } catch (Exception error) {
            LogcatLogger.logThrowable(error);
        }

        return out;
    }

    public static String hashText(
        final String input,
        final String algo
    ) {

        String out = "";

        // Null or empty input returns the empty string without touching MessageDigest; an unknown
        // algorithm also leaves the empty string.
        if (TextUtils.isEmpty(input)) {
            return out;
        }

        try {
            out = CryptoUtils.digestHex(algo, input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException ignored) {
            LogcatLogger.logThrowable(ignored);
        }

        return out;
    }

    // ======== GCM ========

    /**
     * Encrypts with a random nonce and returns the nonce followed by the ciphertext.
     * Output format: [12-byte nonce][ciphertext (includes tag)]
     */
    public static byte[] encryptGcm(
        final String plaintext,
        final SecretKey encryptionKey,
        final String aad
    ) throws Exception {
        final byte[] nonce = new byte[12];
        // GCM must not reuse a nonce under one key, so each call draws a fresh one.
        random.nextBytes(nonce);

        final Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // 128 is the tag length in bits; with a GCM transformation doFinal appends the 16-byte
        // tag, so a 5-byte UTF-8 plaintext gives 12 + 5 + 16 = 33 output bytes.
        final GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
        cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, spec);
        // AAD has to be supplied before doFinal; it is authenticated but not encrypted, and
        // decryptGcm must pass the same string.
        cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));

        final byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        final ByteBuffer buffer = ByteBuffer.allocate(nonce.length + ciphertext.length);
        buffer.put(nonce);
        buffer.put(ciphertext);

        return buffer.array();
    }

    /**
     * Decrypts data produced by {@link #encryptGcm(String, SecretKey, String)}.
     *
     * @param ivAndData [nonce || ciphertext]
     */
    public static String decryptGcm(
        final byte[] ivAndData,
        final SecretKey encryptionKey,
        final String aad
    ) throws Exception {
        final Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // Reads the nonce in place from the first 12 bytes, matching what encryptGcm writes.
        final GCMParameterSpec spec = new GCMParameterSpec(128, ivAndData, 0, 12);
        cipher.init(Cipher.DECRYPT_MODE, encryptionKey, spec);
        cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));

        // Any changed byte, wrong key or different AAD makes tag verification fail, so doFinal
        // throws instead of returning plaintext.
        final byte[] plaintext = cipher.doFinal(ivAndData, 12, ivAndData.length - 12);
        return new String(plaintext, StandardCharsets.UTF_8);
    }

    /**
     * Declared native, so the JVM resolves it through JNI on first call and throws
     * UnsatisfiedLinkError if no matching native library is loaded.
     */
    @Java2C.Method2C
    public static native String a(String algo, boolean enableNative) throws NoSuchAlgorithmException;

}
