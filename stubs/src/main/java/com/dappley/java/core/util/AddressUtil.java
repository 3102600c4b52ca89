// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
// An address is Base58 of the public key hash followed by the first 4 bytes of its double SHA-256.
package com.dappley.java.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AddressUtil {
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final BigInteger BASE = BigInteger.valueOf(58);

    public static String getAddressFromPubKeyHash(byte[] pubKeyHash) {
        byte[] data = Arrays.copyOf(pubKeyHash, pubKeyHash.length + 4);
        System.arraycopy(checksum(pubKeyHash), 0, data, pubKeyHash.length, 4);
        StringBuilder sb = new StringBuilder();
        for (BigInteger n = new BigInteger(1, data); n.signum() > 0; n = n.divide(BASE)) {
            sb.append(ALPHABET.charAt(n.mod(BASE).intValue()));
        }
        for (int i = 0; i < data.length && data[i] == 0; i++) {
            sb.append(ALPHABET.charAt(0));
        }
        return sb.reverse().toString();
    }

    /**
     * The address of a public key: its bytes hashed with SHA-256 then SHA-1 give the public key hash.
     */
    public static String getUserAddress(BigInteger publicKey) {
        byte[] key = publicKey.toByteArray();
        if (key.length > 1 && key[0] == 0) {
            key = Arrays.copyOfRange(key, 1, key.length);
        }
        return getAddressFromPubKeyHash(digest("SHA-1", digest("SHA-256", key)));
    }

    /**
     * The public key hash that an address encodes, or null when it is not Base58 or its checksum is wrong.
     */
    public static byte[] decodeAddress(String address) {
        BigInteger n = BigInteger.ZERO;
        int zeros = 0;
        for (char c : address.toCharArray()) {
            int digit = ALPHABET.indexOf(c);
            if (digit < 0) {
                return null;
            }
            if (n.signum() == 0 && digit == 0) {
                zeros++;
            }
            n = n.multiply(BASE).add(BigInteger.valueOf(digit));
        }
        byte[] value = n.signum() == 0 ? new byte[0] : n.toByteArray();
        if (value.length > 0 && value[0] == 0) {
            value = Arrays.copyOfRange(value, 1, value.length);
        }
        byte[] data = new byte[zeros + value.length];
        System.arraycopy(value, 0, data, zeros, value.length);
        if (data.length <= 4) {
            return null;
        }
        byte[] hash = Arrays.copyOf(data, data.length - 4);
        byte[] check = Arrays.copyOfRange(data, data.length - 4, data.length);
        return Arrays.equals(check, Arrays.copyOf(checksum(hash), 4)) ? hash : null;
    }

    private static byte[] checksum(byte[] data) {
        return digest("SHA-256", digest("SHA-256", data));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
