package br.com.selsaren.login;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 of a password, as lower-case hex (compared with the stored hash ignoring case).
 */
public class SHA256 {

    public static String Encrypt(String texto) throws Exception {
        // UTF-8 is fixed so the hash does not depend on the device default charset.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(texto.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // %02x pads each byte to two digits and prints it unsigned. The byte -1 becomes "ff",
            // and the result is always 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
