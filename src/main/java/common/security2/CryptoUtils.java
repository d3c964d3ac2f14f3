/*
 * Converts between bytes and hex text, encrypts and decrypts strings with AES, and hashes files,
 * strings and byte arrays into lowercase hex. The AES key is the key's UTF-8 bytes cut or
 * zero-padded to 16 bytes. encryptAes emits uppercase hex through toUpperHex, and decryptAes reads
 * it back through hexToBytes, which accepts either case. On the failures they catch, the AES and
 * hash methods print the stack trace and return a fallback: the input unchanged for the AES pair,
 * an empty string for the hash methods.
 */
package common.security2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * Lookup table indexed by a nibble value 0–15. It is protected and non-final, and its entries
	 * decide the letter case of toHex output.
	 */
	protected static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Writes one byte as two hex digits, high nibble first. Masking with 0xF0 before the shift
	 * keeps sign extension out, so byte -1 (0xFF) gives 'f','f'.
	 */
	private static void appendHexByte(byte b, StringBuffer buf) {
		buf.append(hexDigits[(b & 0xF0) >> 4]);
		buf.append(hexDigits[b & 0x0F]);
	}

	private static String toHex(byte[] b) {
		return toHexRange(b, 0, b.length);
	}

	/**
	 * Encodes size bytes starting at start, and start+size must not exceed b.length. The buffer is
	 * presized to two characters per byte.
	 */
	private static String toHexRange(byte[] b, int start, int size) {
		int i;
		int end;
		StringBuffer buf = new StringBuffer(size * 2);
		for (end = start + size, i = start; i < end; ++i)
			appendHexByte(b[i], buf);

		return buf.toString();
	}

	/*
	 * aes解密
	 * 
	 * @param value 密文（十六进制）
	 * 
	 * @param key key
	 */
	public static String decryptAes(String value, String key) {
		try {
			// The key's UTF-8 bytes are cut or zero-padded to exactly 16 bytes. Key "abc" becomes
			// its 3 bytes followed by 13 zeros, and keys that share their first 16 bytes act as
			// the same key.
			SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(key.getBytes("utf-8"), 16),
					"AES");
			byte[] raw = skey.getEncoded();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] decrypted = cipher.doFinal(hexToBytes(value));
			return new String(decrypted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after a failure, in which case the caller gets the hex input back rather
		// than plaintext.
		return value;
	}

	//aes 加密
	public static String encryptAes(String value, String key) {
		try {
			SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(key.getBytes("utf-8"), 16),
					"AES");
			byte[] raw = skey.getEncoded();

			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			byte[] encrypted = value.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(encrypted);
			// Ciphertext leaves as uppercase hex, two characters per byte.
			return toUpperHex(encrypted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	public static String hashFile(File file) {
		InputStream inputStream = null;
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("");
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			// Reads in 1024-byte chunks until read returns a non-positive count, and feeds only
			// the bytes actually read into the digest.
			while ((len = inputStream.read(buffer)) > 0) {
				md.update(buffer, 0, len);
			}
			return toHex(md.digest());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The stream is closed on every path that opened it; if the digest lookup fails first,
			// the stream is still null and is skipped.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return "";
	}

	public static String hashString(String data) {
		if (data != null) {
			// Encodes with the platform default charset, so the same text can hash differently
			// where defaults differ. Null input yields an empty string without hashing.
			return hashBytes(data.getBytes());
		}
		return "";
	}

	public static String hashBytes(byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");

			digest.update(bytes);

			return toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String toUpperHex(byte[] bs) {
		StringBuffer sb = new StringBuffer();
		String tmp;
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xFF turns the signed byte into 0–255 before formatting. One-digit
			// results get a leading zero, so byte 10 becomes "0A", not "A".
			tmp = Integer.toHexString(0xFF & bs[i]);
			if (tmp.length() == 1)
				tmp = "0" + tmp;
			sb.append(tmp.toUpperCase());
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String param) {
		// Empty input returns null rather than an empty array.
		if (param.length() < 1)
			return null;
		// An odd-length string loses its last character, because the length is halved with integer
		// division. A non-hex character makes parseInt throw NumberFormatException.
		byte[] result = new byte[param.length() / 2];
		for (int i = 0; i < param.length() / 2; i++) {
			int high = Integer.parseInt(param.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(param.substring(i * 2 + 1, i * 2 + 2),
					16);
			// Example: "fF" gives high 15 and low 15, and 15*16+15 = 255, which the cast stores as
			// byte -1.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
}
