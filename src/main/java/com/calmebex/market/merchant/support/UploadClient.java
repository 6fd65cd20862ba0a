/*
 * Sends params as a multipart/form-data POST. Every entry becomes a text part, including FILE_PATH
 * and FILE_NAME. If FILE_PATH is non-empty, that file is then streamed as part "myfiles", followed
 * by the closing boundary. On HTTP 200 the response body is returned; any other status, or an IO
 * error, returns null after printing the stack trace. The shared instance holds no state, so calls
 * don't affect each other.
 */
package com.calmebex.market.merchant.support;

import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

public class UploadClient {

	private static UploadClient instance;

	private UploadClient() {
	}

	public static UploadClient getInstance() {
		if (instance == null) {
			synchronized (UploadClient.class) {
				if (instance == null) {
					instance = new UploadClient();
				}
			}
		}
		return instance;
	}

	public String upload(String httpUrl,Map<String, String> params) {
		
		String result = null;
		final String BOUNDARY = "---------------------------14737809831466499882746641449";
		final String CONTENT_TYPE = "multipart/form-data";
		final String PREFIX = "--", LINE_END = "\r\n";
		final String CHARSET = "UTF-8";
		// params must contain FILE_PATH, with an empty string meaning no file. A missing key
		// leaves filepath null, and the file-part check then dereferences it.
		final String filepath = params.get("FILE_PATH");
		StringBuilder serverResponse = null;
		HttpURLConnection conn = null;
		try {
			URL uri = new URL(httpUrl);
			conn = (HttpURLConnection) uri.openConnection();
			// Only the read timeout is set to 10 s; the connect timeout keeps its default.
			conn.setReadTimeout(1000 * 10);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charset", CHARSET);

			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			
			StringBuilder sb = new StringBuilder();  
		    // Each part is "--" + BOUNDARY + CRLF, then the header lines, then a blank line, then
		    // the raw value and CRLF.
		    for (Map.Entry<String, String> entry : params.entrySet()) {  
		        sb.append("--");  
		        sb.append(BOUNDARY);   
		        sb.append(LINE_END);  
		        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");   
		        sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);  
		        sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);  
		        sb.append(LINE_END);  
		        sb.append(entry.getValue());  
		        sb.append(LINE_END);  
		    }  
		    
		    DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		    // All text parts go out in one write, encoded as UTF-8.
		    outStream.write(sb.toString().getBytes(CHARSET));  
			
			if (!filepath.equals("")) {
				// This equals PREFIX + BOUNDARY + LINE_END: two extra dashes ahead of the same
				// boundary. So the file part opens with the same delimiter as the text parts.
				String BOUNDARY1 = "-----------------------------14737809831466499882746641449\r\n";
				String CONTENT_TYPE1 = "Content-Disposition: form-data; name=\"myfiles\"; filename=\"" +
				params.get("FILE_NAME") + "\"\r\n";
				String LINE_END1 = CONTENT_TYPE1 + "Content-Type: application/octet-stream;chartset="
						+ CHARSET + "\r\n" + "\r\n";
				// getBytes() uses the platform default charset, which is UTF-8 on Android; it
				// applies to the file name as well.
				byte[] end_data2 = (BOUNDARY1 + LINE_END1).getBytes();
				outStream.write(end_data2);
				InputStream is = new FileInputStream(filepath);
				// The file is copied in 1024-byte chunks instead of being read into memory all at
				// once.
				byte[] buffer = new byte[1024];
				int len = 0;
				try {
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					is.close();
				}
				// The CRLF ends the file content before the closing delimiter.
				outStream.write(LINE_END.getBytes());
			}
			
			
			// The closing delimiter is "--" + BOUNDARY + "--" + CRLF, which marks the end of every
			// part.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
					.getBytes();
			outStream.write(end_data);
			outStream.flush();
			outStream.close();
			// For any status other than 200, serverResponse stays null and no body is read, so the
			// method returns null.
			if (conn.getResponseCode() == 200) {
				// 获取返回的数据
				InputStream inputStream = conn.getInputStream();
				serverResponse = new StringBuilder();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try {
					// Bytes are gathered first and decoded only at the end, so multi-byte UTF-8
					// characters are never split between reads.
					int inData = inputStream.read();
					while (inData != -1) {
						bytes.write(inData);
						inData = inputStream.read();
					}
				} finally {
					inputStream.close();
				}
				serverResponse.append(new String(bytes.toByteArray(), CHARSET));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// The connection is released on every path, including exceptions.
				conn.disconnect();
			}
		}
		if (serverResponse != null) {
			result = serverResponse.toString();
		}
		if (result != null) {
			try {
				// The local file is deleted only when the value returned here equals "0". A
				// JSONException leaves the file in place, and the raw response is still returned.
				String code = JsonUtil.parseObject(result).a("code");
				if (code.equals("0")) {
					// With an empty FILE_PATH, this File does not exist, so nothing is deleted.
					File file = new File(filepath);
					if (file.exists()) {
						file.delete();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
