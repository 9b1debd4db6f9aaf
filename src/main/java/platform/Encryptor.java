package platform;

/**
 * Encrypts a text with a public key given as Base64 exponent and modulus (RsaEncryptor); null when it
 * can't.
 */
public interface Encryptor {

    byte[] encrypt(String message, String publicKeyExponent, String publicKeyModulus);
}
