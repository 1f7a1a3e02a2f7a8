/*
 * Encrypts strings with AES under a 16-byte key cut from the password constant and returns
 * single-line Base64, and decrypt reverses it. Each instance has one Cipher, which encrypt and
 * decrypt re-initialise in their own mode before every doFinal.
 */
package com.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES算法加密
 *
 */
public class AESCrypt {

	public static final String password = "YOUR_AES_KEY_HERE";
	private  final SecretKeySpec secretkey;
	private AlgorithmParameterSpec spec;
	private final Cipher cipher;
	private static AESCrypt instance;
	/**
	 * Builds and stores a new instance on every call. If construction throws, the previous
	 * instance is returned, or null on the first call.
	 */
	public static AESCrypt getInstance(){
		try {
			instance = new AESCrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return instance;
	}

	public AESCrypt() throws Exception {
		// the key is the first 16 bytes of the password
		byte[] key = new byte[16];
		byte[] passwordTmp = password.getBytes();
		int cpyLen = 16;
		// Throws if the password encodes to fewer than 16 bytes, and extra bytes are ignored.
		System.arraycopy(passwordTmp, 0, key, 0, cpyLen);
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		secretkey = new SecretKeySpec(key, "AES");

		spec = getIV();

	}

	public AlgorithmParameterSpec getIV() {
		byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
		return ivSpec;
	}

	public String encrypt(String plainText) {
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretkey);
			byte[] bytes = cipher.doFinal(plainText.getBytes("UTF-8"));
			String encryption = new String(Base64.encode(bytes, Base64.DEFAULT),"UTF-8");
			// Base64.DEFAULT wraps its output with newlines, so they are removed to give one line.
			if(encryption.contains("\n")){
				encryption = encryption.replaceAll("\n", "");
			}
			return encryption;
		}catch (Exception e){
		}
		// Any failure, including null input, yields null.
		return null;
	}

	public String decrypt(String cryptedText) throws Exception {
		return decrypt(cryptedText,true);
	}

	public String decrypt(String cryptedText,boolean isBase64) throws Exception {
		if(cryptedText == null || TextUtils.isEmpty(cryptedText)){
			return cryptedText;
		}
		cipher.init(Cipher.DECRYPT_MODE, secretkey);
		String decryption ;
		if(isBase64){
			byte[] bytes = Base64.decode(cryptedText, Base64.DEFAULT);
			bytes = cipher.doFinal(bytes);
			decryption = new String(bytes, "UTF-8");
		}else{
			// Without Base64, the text's bytes in the platform charset are treated as the
			// ciphertext.
			byte[] bytes = cryptedText.getBytes();
			bytes = cipher.doFinal(bytes);
			decryption = new String(bytes, "UTF-8");

		}
		return decryption;
	}



}
