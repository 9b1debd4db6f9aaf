/*
 * Encrypts a string's UTF-8 bytes with an RSA public key given as a Base64-encoded modulus and
 * exponent, using PKCS#1 v1.5 padding. Any failure, such as bad Base64, an invalid key or an
 * overlong message, returns null instead of throwing.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import platform.Encryptor;

public class RsaEncryptor implements Encryptor {

    private BigInteger getMod(String modulus) {
        byte[] byteArrayToConvert = Base64.decode(modulus, Base64.DEFAULT);
        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading 0x80 byte counts
        // as 128 rather than making the value negative.
        return new BigInteger(1, byteArrayToConvert);
    }

    private BigInteger getExpo(String exponent) {
        byte[] byteArrayToConvert = Base64.decode(exponent, Base64.DEFAULT);
        return new BigInteger(1, byteArrayToConvert);
    }

    @Override
    public byte[] encrypt(String message, String publicKeyExponent, String publicKeyModulus) {
        try {
            BigInteger mod = getMod(publicKeyModulus);
            BigInteger exp = getExpo(publicKeyExponent);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = factory.generatePublic(new RSAPublicKeySpec(mod, exp));
            // PKCS#1 padding limits the message to the key length minus 11 bytes, which is 245
            // bytes for a 2048-bit key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            return null;
        }
    }
}
