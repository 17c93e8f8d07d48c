/*
 * Stores a channel string as an encrypted trailer at the end of a zip file's EOCD comment, reads
 * it back, strips it, and digests the archive as though its comment length were zero. Counted from
 * the end of the file, the trailer is the 6-byte TRAILER_MAGIC, then a 2-byte little-endian
 * length, then that many encrypted bytes. writeComment appends the trailer and enlarges the EOCD
 * comment-length field to cover it. readComment, removeComment, removeCommentChecked and
 * computeFileDigest each find the trailer by checking the last 6 bytes and reading the length just
 * before them. encrypt and decrypt each build their key with hexToBytes and require it to be 16
 * bytes.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.st.st.HexEncoder;
import com.xiaomi.gamecenter.channel.st.zip.ByteBufferSlicer;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdReader;
import com.xiaomi.gamecenter.channel.st.zip.ZipFormatException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringcipher.core.runtime.text.decode.StringDecoder;
import stringcipher.core.runtime.text.decode.EmptyStub;

public class TrailerSigner {

	/**
	 * This class reads these only in toString, which joins them with decoded labels.
	 */
	public EocdLocation entries;
	public EocdLocation signingBlock;
	public EocdLocation centralDir;
	public EocdLocation endRecord;

	public static String readComment(File zipFile) throws Exception {

		// Returns the decrypted trailer text; with a 32-byte payload in a file of length L, the
		// magic sits at L-6, the length at L-8 and the payload at L-40 up to L-9. It throws if the
		// magic is absent or the length is not positive.
		RandomAccessFile file = new RandomAccessFile(zipFile, EmptyStub.decode(new byte[]{}, 223));
		try {
			long searchStart = file.length() - 6;
			byte[] eocd = new byte[6];
			file.seek(searchStart);
			file.readFully(eocd);
			if (!isMagic(eocd)) {
				throw new Exception(EmptyStub.decode(new byte[]{}, 128));
			}
			// Magic of EOCD was found at this position
			long eocdOffset = searchStart;
			searchStart = eocdOffset - 2;
			file.seek(searchStart);
			// readLeShort is signed, so a stored length of 32768 or more comes back negative and
			// is rejected just below, like zero.
			int cmtLen = readLeShort(file);
			if (cmtLen <= 0) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 105));
			}
			file.seek(searchStart - cmtLen);
			byte[] strByteArray = new byte[cmtLen];
			file.readFully(strByteArray);
			byte[] b = decrypt(strByteArray);
			return new String(b, StringDecoder.decode(new byte[]{}, 141));
		} finally {
			file.close();
		}
	}

	/**
	 * @param filePath
	 *            文件路径
	 * @param algorithm
	 *            摘要算法名
	 * @return 摘要的十六进制字符串，未写入注释时为 null
	 */
	@SuppressWarnings("resource")
	public static String computeFileDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
		// Unlike readComment, a missing magic or a non-positive length returns null here instead
		// of throwing.
		RandomAccessFile file = new RandomAccessFile(filePath, EmptyStub.decode(new byte[]{}, 148));
		try {
			long searchStart = file.length() - 6;
			byte[] eocd = new byte[6];
			file.seek(searchStart);
			file.readFully(eocd);
			// if registered channel id NOT found
			if (!isMagic(eocd)) {
				return null;
			}
			// Magic of EOCD was found at this position
			long eocdOffset = searchStart;
			searchStart = eocdOffset - 2;
			file.seek(searchStart);
			int cmtLen = readLeShort(file);
			// if registered channel id NOT exists
			if (cmtLen <= 0) {
				return null;
			}
			file.seek(0);
			MessageDigest messageDigest;
			messageDigest = MessageDigest.getInstance(algorithm);
			// 开辟一段内存空间缓存读取的数据
			int cacheSize = 8 * 1024;
			byte[] buffer = new byte[cacheSize];
			long size = 0;
			// Stops before the EOCD comment-length field, since the trailer is cmtLen+8 bytes and
			// the field is 2 more. For example, a 1000-byte file with cmtLen 32 digests bytes 0 to
			// 957, and the two zero bytes added below stand in for the field.
			long totalLength = file.length() - (cmtLen + 6 + 4);
			// A read that returns -1 ends the loop early, so a file shorter than expected yields a
			// digest over fewer bytes rather than an error.
			while (size < totalLength) {
				long surplusSize = totalLength - size;
				if (surplusSize > cacheSize) {
					int len = 0;
					// 每循环一次，都刷新缓存位置
					len = file.read(buffer, 0, cacheSize);
					if (len == -1) {
						break;
					}
					size += len;
					messageDigest.update(buffer, 0, len);
				} else {
					// 小于缓存区大小时
					int len = (int) surplusSize;
					len = file.read(buffer, 0, len);
					if (len == -1) {
						break;
					}
					size += len;
					messageDigest.update(buffer, 0, len);
				}
			}
			// 以0作为注释长度参与摘要计算
			byte[] fakeJarMagicLength = new byte[2];
			fakeJarMagicLength[0] = 0x00;
			fakeJarMagicLength[1] = 0x00;
			messageDigest.update(fakeJarMagicLength);
			// 产生Token
			return HexEncoder.encode(messageDigest.digest());
		} finally {
			file.close();
		}
	}

	/**
	 * Reads two bytes as a signed little-endian short; callers widen it to int without masking.
	 */
	private static short readLeShort(DataInput in) throws IOException {
		byte[] b = new byte[2];
		in.readFully(b);
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb.getShort(0);
	}

	/**
	 * Only the low 16 bits of value are written, little-endian.
	 */
	private static void writeLeShort(int value, DataOutput out) throws IOException {
		ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
		bb.putShort((short) value);
		out.write(bb.array());
	}

	public static void writeComment(File zipFile, String comment) throws Exception {
		// A missing file or an empty comment is rejected before the file is touched, and Zip64
		// archives are refused once the EOCD is located.
		if (zipFile == null || !zipFile.exists() || !zipFile.isFile() || comment == null || comment.isEmpty()) {
			throw new Exception(StringDecoder.decode(new byte[]{}, 200) + zipFile + EmptyStub.decode(new byte[]{}, 86) + comment);
		}
		byte[] strByteArray = encrypt(comment);
		EocdLocation eocd = null;
		if (zipFile != null && zipFile.exists() && zipFile.isFile()) {
			RandomAccessFile file = new RandomAccessFile(zipFile, EmptyStub.decode(new byte[]{}, 165));
			try {
				eocd = ByteBufferSlicer.readEndRecord(file);
				// The Long second element is used here and below as the EOCD record's file offset.
				if (ZipEocdReader.isZip64LocatorAt(file, ((Long) eocd.getSecond()).longValue())) {
					throw new ZipFormatException(EmptyStub.decode(new byte[]{}, 30));
				}
			} finally {
				file.close();
			}
		}
		// EOCD 不含注释
		if (((ByteBuffer) eocd.getFirst()).remaining() == 22) {
			// open file to write comment
			RandomAccessFile file = new RandomAccessFile(zipFile, StringDecoder.decode(new byte[]{}, 59));
			// 指向文件结尾未尾2个字节
			file.seek(zipFile.length() - 2);
			int commentLength = strByteArray.length + 2;
			writeLeShort(commentLength + 6, file);
			file.write(strByteArray);
			writeLeShort(strByteArray.length, file);
			file.write(Constants.TRAILER_MAGIC);
			file.close();
			return;
		}

		// With an existing comment, the trailer goes after it and the field becomes the old length
		// plus the trailer size. If the file already ends with the magic, nothing is written, so a
		// second call leaves the first channel in place.
		if (!hasMagicTrailer(zipFile)) {
			// Offset 20 of the EOCD record holds its comment length.
			int existingLength = ZipEocdReader.readUnsignedShort((ByteBuffer) eocd.getFirst(), 20);
			int commentLength = strByteArray.length + existingLength + 2;
			// open file to write comment
			RandomAccessFile file = new RandomAccessFile(zipFile, StringDecoder.decode(new byte[]{}, 209));
			// 指向注释长度字段
			file.seek((Long) eocd.getSecond() + 22L - 2L);
			writeLeShort(commentLength + 6, file);
			file.seek((Long) eocd.getSecond() + 22L + existingLength);
			file.write(strByteArray);
			writeLeShort(strByteArray.length, file);
			file.write(Constants.TRAILER_MAGIC);
			file.close();
		}

	}

	public static byte[] encrypt(String content) throws Exception {
		// Encrypts the text's bytes with a key decoded from hex, which must come out to exactly 16
		// bytes or an exception is thrown. Any failure, including those checks, prints a console
		// message and is rethrown wrapped.
		try {
			// 获取秘钥
			String seedHex = EmptyStub.decode(new byte[]{}, 129);
			byte[] arrBTmp;
			arrBTmp = hexToBytes(seedHex);
			if (arrBTmp == null) {
				System.out.print(EmptyStub.decode(new byte[]{}, 189));
				throw new Exception(StringDecoder.decode(new byte[]{}, 158));
			}
			// 创建一个空的16位字节数组（默认值为0）
			byte[] arrB = new byte[16];
			// arrB is used only for its length, 16.
			if (arrBTmp.length != arrB.length) {
				throw new Exception(EmptyStub.decode(new byte[]{}, 97));
			}
			SecretKeySpec key = new SecretKeySpec(arrBTmp, StringDecoder.decode(new byte[]{}, 95));
			Cipher cipher = Cipher.getInstance(EmptyStub.decode(new byte[]{}, 23));
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] result = cipher.doFinal(content.getBytes(EmptyStub.decode(new byte[]{}, 26)));
			return result;
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(new byte[]{}, 78));
			throw new Exception(StringDecoder.decode(new byte[]{}, 13), e);
		}
	}

	public static byte[] decrypt(byte[] content) throws Exception {
		// Mirrors encrypt with the same key checks and decrypts the whole content in one doFinal.
		// A damaged or foreign trailer fails here and is rethrown wrapped.
		try {
			// 获取秘钥
			String seedHex = StringDecoder.decode(new byte[]{}, 125);
			byte[] arrBTmp;
			arrBTmp = hexToBytes(seedHex);
			if (arrBTmp == null) {
				System.out.print(StringDecoder.decode(new byte[]{}, 13));
				throw new Exception(StringDecoder.decode(new byte[]{}, 12));
			}
			// 创建一个空的16位字节数组（默认值为0）
			byte[] arrB = new byte[16];
			if (arrBTmp.length != arrB.length) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 42));
			}
			SecretKeySpec key = new SecretKeySpec(arrBTmp, StringDecoder.decode(new byte[]{}, 169));
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 26));
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] result = cipher.doFinal(content);
			return result;
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(new byte[]{}, 216));
			throw new Exception(StringDecoder.decode(new byte[]{}, 50), e);
		}
	}

	public static boolean removeComment(File zipFile) throws Exception {
		if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
			throw new Exception(StringDecoder.decode(new byte[]{}, 60) + zipFile);
		}
		// Reduces the EOCD comment-length field by cmtLen+8 and truncates that many bytes,
		// reversing the two changes writeComment made.
		RandomAccessFile file = new RandomAccessFile(zipFile, EmptyStub.decode(new byte[]{}, 85));
		try {
			long searchStart = file.length() - 6;
			byte[] eocd = new byte[6];
			file.seek(searchStart);
			file.readFully(eocd);
			if (!isMagic(eocd)) {
				throw new Exception(EmptyStub.decode(new byte[]{}, 75));
			}
			// Magic of EOCD was found at this position
			long eocdOffset = searchStart;
			searchStart = eocdOffset - 2;
			file.seek(searchStart);
			int cmtLen = readLeShort(file);
			if (cmtLen <= 0) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 91));
			}
			// the EOCD's comment length goes back to what it was before writeComment
			EocdLocation record = ByteBufferSlicer.readEndRecord(file);
			file.seek((Long) record.getSecond() + 22L - 2L);
			writeLeShort(ZipEocdReader.readUnsignedShort((ByteBuffer) record.getFirst(), 20) - (cmtLen + 6 + 2), file);
			// zipFile.length() still gives the size before truncation, because nothing has changed
			// the file's length yet.
			file.setLength(zipFile.length() - (cmtLen + 6 + 2));
		} finally {
			file.close();
		}
		return true;
	}

	/**
	 * Compares exactly six bytes against TRAILER_MAGIC; an array of any other length gives false.
	 */
	private static boolean isMagic(byte[] eocd) {
		if (eocd.length != 6) {
			return false;
		}
		for (int i = 0; i < 6; i++) {
			if (eocd[i] != Constants.TRAILER_MAGIC[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Two hex digits make one byte, so "0aff" gives {10, -1}. An odd-length string returns null,
	 * and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexToBytes(String str) {
		byte[] bytes;
		if (str.length() % 2 == 1) {
			return null;
		}
		bytes = new byte[str.length() / 2];
		for (int i = 0; i != bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static boolean removeCommentChecked(File zipFile) throws Exception {
		// Works like removeComment, but first calls readComment so the trailer must decrypt before
		// anything changes. A failed decryption throws and leaves the file untouched.
		if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
			throw new Exception(EmptyStub.decode(new byte[]{}, 167) + zipFile);
		}
		readComment(zipFile);
		RandomAccessFile file = new RandomAccessFile(zipFile, EmptyStub.decode(new byte[]{}, 67));
		try {
			long searchStart = file.length() - 6;
			byte[] eocd = new byte[6];
			file.seek(searchStart);
			file.readFully(eocd);
			if (!isMagic(eocd)) {
				throw new Exception(EmptyStub.decode(new byte[]{}, 223));
			}
			// Magic of EOCD was found at this position
			long eocdOffset = searchStart;
			searchStart = eocdOffset - 2;
			file.seek(searchStart);
			int cmtLen = readLeShort(file);
			if (cmtLen <= 0) {
				throw new Exception(EmptyStub.decode(new byte[]{}, 155));
			}
			// the EOCD's comment length goes back to what it was before writeComment
			EocdLocation record = ByteBufferSlicer.readEndRecord(file);
			file.seek((Long) record.getSecond() + 22L - 2L);
			writeLeShort(ZipEocdReader.readUnsignedShort((ByteBuffer) record.getFirst(), 20) - (cmtLen + 6 + 2), file);
			file.setLength(zipFile.length() - (cmtLen + 6 + 2));
		} finally {
			file.close();
		}
		return true;
	}

	public static boolean isValidJar(File jarFile) {
		// Returns true only when the named entry exists and at least one entry name matches the
		// decoded pattern; the scan stops at the first match. An IOException prints its trace and
		// gives false.
		try (JarFile jar = new JarFile(jarFile)) {
			// read specific name entry
			JarEntry je = jar.getJarEntry(StringDecoder.decode(new byte[]{}, 195));
			JarEntry je2 = null;
			Enumeration<?> enumEntries = jar.entries();
			while (enumEntries.hasMoreElements()) {
				JarEntry entry = (JarEntry) enumEntries.nextElement();
				if (entry.getName().matches(StringDecoder.decode(new byte[]{}, 208))) {
					je2 = jar.getJarEntry(entry.getName());
					break;
				}
			}
			if (je != null && je2 != null) {
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean hasMagicTrailer(File zipFile) throws IOException {
		// Opens the file only to test whether its last 6 bytes equal TRAILER_MAGIC.
		RandomAccessFile file = new RandomAccessFile(zipFile, StringDecoder.decode(new byte[]{}, 98));
		try {
			long searchStart = file.length() - 6;
			byte[] eocd = new byte[6];
			file.seek(searchStart);
			file.readFully(eocd);
			return isMagic(eocd);
		} finally {
			file.close();
		}
	}

	@Override
	public String toString() {
		return StringDecoder.decode(new byte[]{}, 180) + entries + StringDecoder.decode(new byte[]{}, 194) + signingBlock + StringDecoder.decode(new byte[]{}, 252) + centralDir + EmptyStub.decode(new byte[]{}, 168) + endRecord;
	}

}
