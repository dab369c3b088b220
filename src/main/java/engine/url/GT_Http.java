/*
 * Fetches a URL with a blocking GET and returns its body as trimmed UTF-8 text.
 */
package engine.url;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GT_Http {
	/**
	 * HTTP GET of url; returns the reply's body, or null when there is none.
	 */
	public static String sendToServer(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// Both waits are 10 seconds; an expired one throws to the caller.
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try {
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			String body = out.toString("UTF-8").trim();
			// A body of only whitespace trims to empty and also yields null; a non-200 status
			// yields null before reading.
			return body.length() == 0 ? null : body;
		} finally {
			con.disconnect();
		}
	}
}
