/*
 * Generates a random 16-character key once per process and performs AES encryption and decryption
 * of byte arrays with a caller-supplied raw key. randomKey() keeps its result in a static field,
 * so every later call returns the same string. encrypt and decrypt each build a fresh Cipher in
 * ECB mode with PKCS5 padding from the given key bytes.
 */
package com.fentenix.openid.channel.common;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 * 
 * */
public final class Crypto {
	/**
	 * Holds the first key produced by randomKey(); once set, nothing in this class clears it.
	 */
	private static String cachedKey = null;
	private static String CHARS = new String(
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
	private static int KEY_LENGTH = 16;

	public static String randomKey() {
		if (cachedKey != null) {
			return cachedKey;
		}

		byte[] baseBytes = CHARS.getBytes();

		Random random = new SecureRandom();

		// Each position is swapped with a random one, so the array stays a permutation of the 62
		// characters. The 16 characters taken below are therefore always distinct; no key can
		// contain 'a' twice.
		for (int i = 0; i < baseBytes.length; ++i) {
			int randomPostion = random.nextInt(baseBytes.length);

			byte temp = baseBytes[i];
			baseBytes[i] = baseBytes[randomPostion];
			baseBytes[randomPostion] = temp;
		}

		// Every character in CHARS is a single byte, so the key is 16 characters long.
		cachedKey = new String(baseBytes, 0, KEY_LENGTH);

		return cachedKey;
	}

	private static Key toAesKey(byte[] aesByte) {
		return new SecretKeySpec(aesByte, "AES");
	}

	public static byte[] encrypt(byte[] byteData, byte[] aesKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key bytes must form a valid AES key length (16, 24 or 32 bytes), otherwise init
		// throws InvalidKeyException.
		Key key = toAesKey(aesKey);

		// PKCS5 padding rounds up to whole 16-byte blocks, so 20 input bytes give 32 output bytes
		// and exactly 16 also give 32.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, key);
		return c.doFinal(byteData);
	}

	public static byte[] decrypt(byte[] byteData, byte[] aesKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key key = toAesKey(aesKey);

		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, key);

		return c.doFinal(byteData);
	}
}
