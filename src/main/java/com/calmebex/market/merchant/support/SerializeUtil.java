/*
 * Turns a Serializable into a string: Java serialization produces bytes, each byte becomes one
 * char, and the result is URL-encoded. deserialize runs the same steps in reverse to rebuild the
 * object.
 */
package com.calmebex.market.merchant.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtil {

	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		// ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive the round trip
		// unchanged.
		String objString = bos.toString("ISO-8859-1");
		// Chars above 127 become two escapes in UTF-8. For example, byte 0xAC becomes char U+00AC,
		// which becomes "%C2%AC".
		String result = URLEncoder.encode(objString, "UTF-8");
		oos.close();
		bos.close();
		return result;
	}

	public static Object deserialize(String objString) throws IOException,
			ClassNotFoundException {
		// This must use the same two charsets as serialize, or the bytes will not match.
		String objString2 = URLDecoder.decode(objString, "UTF-8");
		ByteArrayInputStream bis = new ByteArrayInputStream(
				objString2.getBytes("ISO-8859-1"));
		ObjectInputStream ois = new ObjectInputStream(bis);
		Object obj = ois.readObject();
		ois.close();
		bis.close();
		return obj;
	}
}
