package com.amazon.cymeren.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;


import com.amazon.cymeren.transport.TransportError;

/**
 * One way hashing function used to generate certain token.
 */
public class EncryptionUtil {
    public static Random randomGenerator;
    
    private static final String TAG = "EncryptionUtil";
    
    @Deprecated
    private static final String NATIVE_RAND_ALGORITHM = "NativePRNG";
    private static final String DEFAULT_RAND_ALGORITHM = "SHA1PRNG";
    
    static {
        initializeRandomGenerator();
    }
    
    private static void initializeRandomGenerator() {
        try {
            // Tries NativePRNG first. If it is missing, SHA1PRNG is used, and if that is also
            // missing, the platform default SecureRandom. randomGenerator is therefore never left
            // null after class init.
            randomGenerator = SecureRandom.getInstance(NATIVE_RAND_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            WpLog.warning(TAG, String.format("No random generator algorithm %s available, fall back to %s", NATIVE_RAND_ALGORITHM, DEFAULT_RAND_ALGORITHM));
            try {
                //cache this, so we don't have to pay cost of constructing again and again.
                randomGenerator = SecureRandom.getInstance(DEFAULT_RAND_ALGORITHM);
            } catch (NoSuchAlgorithmException e1) {
                WpLog.error(TAG, String.format("No default random generator algorithm %s, security may be compromised", DEFAULT_RAND_ALGORITHM));
                randomGenerator = new SecureRandom();
            }
        }
    }
    
    /**
     * Get the token of a string by oneWay hash
     * 
     * @param msg
     *            the string from which to generate token
     * @param nonce
     *            number whose bytes are used as the hash key
     * 
     * @return string representing base64 of the hashed message
     * @throws TransportError
     */
    @Deprecated
    public static String oneWayHash(String msg, long nonce) throws TransportError {
        String[] msgArray = new String[1];
        msgArray[0] = msg;
        return oneWayHash(msgArray, nonce);
    }
    
    /**
     * Get the token of a string array by oneWay hash
     * 
     * @param msg
     *            the string array from which to generate token concatenating
     *            all the strings in the array
     * @param nonce
     *            number whose bytes are used as the hash key
     * @return string representing base64 of the hashed messages
     * @throws TransportError
     *             if the array is null or empty
     */
    @Deprecated
    public static String oneWayHash(String[] msg, long nonce) throws TransportError {
        if (msg == null || msg.length == 0) {
            InvalidParameterException e = new InvalidParameterException("Cannot hash null data");
            throw new TransportError(e);
        }
        
        byte[] keyBytes = new byte[8];
        // Big-endian: the highest byte of nonce comes first, and the 8 bytes are the HMAC key. A
        // nonce of 0 gives an all-zero key.
        keyBytes[0] = (byte) (nonce >>> 56);
        keyBytes[1] = (byte) (nonce >>> 48);
        keyBytes[2] = (byte) (nonce >>> 40);
        keyBytes[3] = (byte) (nonce >>> 32);
        keyBytes[4] = (byte) (nonce >>> 24);
        keyBytes[5] = (byte) (nonce >>> 16);
        keyBytes[6] = (byte) (nonce >>> 8);
        keyBytes[7] = (byte) (nonce);
        
        // 0 is passed as the nonce, so no nonce bytes are prefixed; the nonce affects only the
        // key.
        return hmacEncrypt(msg, 0l, keyBytes, null);
    }
    
    /**
     * Get the token of a string by oneWay hash. used to generate clientToken
     * 
     * @param msg
     *            the string from which to generate token
     * @return string representing base64 of the hashed message
     */
    @Deprecated
    public static String oneWayHash(String msg) {
        try {
            // The array built from msg is never empty, so TransportError comes only from the MAC
            // setup below, or from an IllegalStateException during update.
            return oneWayHash(msg, 0l);
        } catch (TransportError te) {
            // Fall back to a token built from a random number
            return base64Encode(String.valueOf(randomGenerator.nextLong())
                    .getBytes());
        }
    }
    
    /**
     * Generate a HMAC token from a string array with the (required) input key
     * 
     * @param msg
     *            the string array from which to generate the HMAC token
     * @param nonce
     *            if not 0, its bytes are hashed ahead of the messages
     * @param keyBytes
     *            the key used to generate the token
     * @return returns string representing base64 of the encrypted message
     * @throws TransportError
     */
    public static String hmacEncrypt(String[] msg, long nonce, byte[] keyBytes) throws TransportError {
        return hmacEncrypt(msg, nonce, keyBytes, null);
    }
    
    /**
     * Generate a HMAC token from a byte array
     * 
     * @param data
     *            the data from which to generate the HMAC token
     * @param keyBytes
     *            the key used to generate the token
     * @param transformation
     *            the name of the (optional) MAC algorithm to use; HmacSHA256
     *            if null
     * @return returns string representing base64 of the encrypted message
     * @throws TransportError
     */
    public static String hmacEncrypt(byte[] data, byte[] keyBytes, String transformation) throws TransportError {
        if (transformation == null) {
            transformation = "HmacSHA256";
        }
        
        // The algorithm name also labels the key. Mac.getInstance rejects an unknown name before
        // init.
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, transformation);
        Mac mac;
        try {
            mac = Mac.getInstance(transformation);
        } catch (NoSuchAlgorithmException e1) {
            throw new TransportError(e1);
        }
        try {
            mac.init(signingKey);
        } catch (InvalidKeyException e1) {
            throw new TransportError(e1);
        }
        return base64Encode(mac.doFinal(data));
    }
    
    /**
     * Generate a HMAC token from a string array
     * 
     * @param msg
     *            the string array from which to generate the HMAC token
     * @param nonce
     *            if not 0, its bytes are hashed ahead of the messages
     * @param keyBytes
     *            the key used to generate the token
     * @param transformation
     *            the name of the (optional) MAC algorithm to use; HmacSHA256
     *            if null
     * @return returns string representing base64 of the encrypted message
     * @throws TransportError
     */
    public static String hmacEncrypt(String[] msg, long nonce, byte[] keyBytes, String transformation) throws TransportError {
        if (transformation == null) {
            transformation = "HmacSHA256";
        }
        
        byte[] nonceBytes = null;
        // A nonce of exactly 0 adds nothing to the hash, so 0 cannot be told apart from having no
        // nonce.
        if (nonce != 0L) {
            nonceBytes = new byte[8];
            nonceBytes[0] = (byte) (nonce >>> 56);
            nonceBytes[1] = (byte) (nonce >>> 48);
            nonceBytes[2] = (byte) (nonce >>> 40);
            nonceBytes[3] = (byte) (nonce >>> 32);
            nonceBytes[4] = (byte) (nonce >>> 24);
            nonceBytes[5] = (byte) (nonce >>> 16);
            nonceBytes[6] = (byte) (nonce >>> 8);
            nonceBytes[7] = (byte) (nonce);
        }
        
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, transformation);
        Mac mac;
        try {
            mac = Mac.getInstance(transformation);
        } catch (NoSuchAlgorithmException e1) {
            throw new TransportError(e1);
        }
        try {
            mac.init(signingKey);
        } catch (InvalidKeyException e1) {
            throw new TransportError(e1);
        }
        
        if (nonce != 0L) {
            // Nonce bytes go in first. Then the strings follow as UTF-8, with no separator, so
            // {"ab","c"} and {"a","bc"} give the same token. Null entries are skipped.
            mac.update(nonceBytes);
        }
        // A null msg array throws NullPointerException here, not TransportError.
        for (String s : msg) {
            if (s != null) {
                try {
                    mac.update(s.getBytes("UTF-8"));
                } catch (IllegalStateException e) {
                    throw new TransportError(e);
                } catch (UnsupportedEncodingException e) {
                    throw new TransportError(e);
                }
            }
        }
        return base64Encode(mac.doFinal());
    }
    
    /**
     * Base64 decode
     * 
     * @param encodedString
     *            the BASE64-encoded string
     * @return the decoded data
     * @throws TransportError
     *             problem decoding the string
     */
    public static byte[] base64Decode(String encodedString) throws TransportError {
        // Every four input bytes take three output bytes.
        if (encodedString == null || encodedString.length() < 4)
            throw new TransportError("Encoded String too short");
        
        // bytes carried by the padded last group: 2 with one '=', 1 with two
        int trailingByteCount = 0;
        
        // Whole four-character groups times three: a 12-character string gives 9. Each '=' at the
        // end then removes one byte, so "QUJD" stays 3 and "QUI=" becomes 2.
        int roundLengthTimesThreeDividedByFour = encodedString.length() / 4 * 3;
        int byteLength = roundLengthTimesThreeDividedByFour;
        
        if (encodedString.charAt(encodedString.length() - 1) == '=') {
            byteLength--;
            trailingByteCount = 2;
            if (encodedString.charAt(encodedString.length() - 2) == '=') {
                byteLength--;
                trailingByteCount = 1;
            }
        }
        
        byte array[] = new byte[byteLength];
        int inCharCount = 0;
        int outCharCount = 0;
        try {
            // The loop decodes only full groups; a padded last group is left to the branch below.
            // For "QUI=", byteLength 2 minus trailingByteCount 2 means the loop never runs.
            while (outCharCount < byteLength - trailingByteCount) {
                // Each character adds 6 bits, first character highest, making a 24-bit value split
                // into three bytes. A character above 'z' throws ArrayIndexOutOfBoundsException,
                // which is caught below. A character that is in range but not in the alphabet
                // decodes as 0 with no error.
                int threeBytesAs24bitNumberb = (reverseBase64code[encodedString.charAt(inCharCount)] << 18)
                        + (reverseBase64code[encodedString.charAt(inCharCount + 1)] << 12)
                        + (reverseBase64code[encodedString.charAt(inCharCount + 2)] << 6)
                        + (reverseBase64code[encodedString.charAt(inCharCount + 3)]);
                
                array[outCharCount++] = (byte) ((threeBytesAs24bitNumberb >> 16) & 0xff);
                array[outCharCount++] = (byte) ((threeBytesAs24bitNumberb >> 8) & 0xff);
                array[outCharCount++] = (byte) ((threeBytesAs24bitNumberb) & 0xff);
                inCharCount += 4;
            }
            // Runs only when the input ended with '='. The last group then yields one byte for
            // "==" and two for a single '='.
            if (byteLength != roundLengthTimesThreeDividedByFour) {
                int oneByteAs12BitBumber = (reverseBase64code[encodedString.charAt(inCharCount)] << 18)
                        + (reverseBase64code[encodedString.charAt(inCharCount + 1)] << 12);
                if (trailingByteCount == 2) {
                    oneByteAs12BitBumber += (reverseBase64code[encodedString.charAt(inCharCount + 2)] << 6);
                }
                array[outCharCount++] = (byte) ((oneByteAs12BitBumber >> 16) & 0xff);
                // With "==" only one byte is left, so this guard keeps the write inside the array.
                if (outCharCount < byteLength) {
                    array[outCharCount] = (byte) ((oneByteAs12BitBumber >> 8) & 0xff);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Characters above 'z' fall outside the reverse lookup table.
            WpLog.error(TAG, "Illegal base64 character (something over 'z') found while decoding");
            throw new TransportError("Illegal encoding character in base64 string to decode");
        }
        return array;
    }

    
    /**
     * Base64 encode
     * 
     * @param inputArray
     *            Raw data
     * @return String representing the encoded raw data
     */
    public static String base64Encode(byte[] inputArray) {
        // Standard alphabet with '=' padding, so the result length is always a multiple of four.
        return Base64.getEncoder().encodeToString(inputArray);
    }
    
    private static final String base64code = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        + "0123456789+/";
    
    private static int[] buildReverseBase64code() {
        final int lastChar = 'z';
        // Indexed by char value, so only characters up to 'z' can be looked up. Characters not in
        // base64code keep the default 0.
        int tmpReverseBase64code[] = new int[lastChar + 1]; // one more than 'z' since 0-based indexing
        
        for (int i = 0; i < base64code.length(); i++) {
            tmpReverseBase64code[base64code.charAt(i)] = i;
        }
        return tmpReverseBase64code;
    }
    
    // 'z+1' because we want to reference it by char value, but strings reference
    // are 0-based
    private static int reverseBase64code[] = buildReverseBase64code();

}
