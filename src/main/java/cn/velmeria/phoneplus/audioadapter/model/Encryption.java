/*
 * Wraps AES in CBC mode with PKCS5 padding, using a fixed IV and a key string cut or padded to 16
 * bytes. It also offers helpers to turn a stream into a byte array and back. Encrypt and decrypt
 * build the key and IV the same way, so data encrypted here decrypts here with the same key
 * string.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption
{
	public static final String CHATSET = "utf-8"; // 编码
	/**
	 * Both methods build their IV from this string's bytes. A ciphertext made here can therefore
	 * only be decrypted with this same value.
	 */
	public static final String VIPARA = "0102030405060708"; // 初始化向量,16位
	
	public static final String MODE = "AES/CBC/PKCS5Padding";

	/**
	 * 解密
	 * @param key 密钥,超过16字节的部分被忽略,不足补0
	 * @param content 要解密的密文
	 * @return 解密后的内容
	 * @throws Exception 
	 */
	public static byte[] decrypt(String key, byte[] content) throws Exception
	{
		// getBytes uses the platform default charset, not CHATSET. For example, key "abc" gives
		// 'a','b','c' followed by 13 zero bytes, and any bytes past 16 are dropped, so the key is
		// always AES-128.
		byte[] raw = new byte[16];

		byte[] keyBytes = key.getBytes();
		for (int i = 0; i < keyBytes.length && i < 16; ++i)
		{
			raw[i] = keyBytes[i];
		}

		IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");// "算法"

		Cipher cipher = Cipher.getInstance(MODE);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度

		// With PKCS5 padding, a wrong key or corrupted input usually fails here with a
		// BadPaddingException, which propagates to the caller.
		byte[] r = cipher.doFinal(content);
		
		return r;
	}

	/**
	 * 加密
	 * @param key 密钥,超过16字节的部分被忽略,不足补0
	 * @param content 要加密的明文
	 * @return 加密后的密文
	 */
	public static byte[] encrypt(String key, byte[] content) throws Exception
	{
		byte[] raw = new byte[16];

		byte[] keyBytes = key.getBytes();
		for (int i = 0; i < keyBytes.length && i < 16; ++i)
		{
			raw[i] = keyBytes[i];
		}

		IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");// "算法"

		Cipher cipher = Cipher.getInstance(MODE);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度

		// The output is the input length rounded up to the next multiple of 16, and a full block
		// is added on an exact multiple. For example, 20 bytes become 32, and 16 bytes also become
		// 32.
		byte[] r = cipher.doFinal(content);
		
		return r;
	}
	
	/**
	 * Reads the stream in 1024-byte chunks until read returns -1, then returns everything read.
	 * The stream is left open for the caller to close.
	 */
	public static byte[] getByteArray(InputStream is) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] temp = new byte[1024];
		int size = 0;
		while ((size = is.read(temp)) != -1)
		{
			baos.write(temp, 0, size);
		}
		
		return baos.toByteArray();
	}
	
	public static InputStream getInputStream(byte[] src)
	{
		return new ByteArrayInputStream(src);
	}
}
