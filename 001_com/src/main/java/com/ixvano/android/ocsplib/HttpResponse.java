/*
 * Reads one HTTP/1.x response from a SocketChannelInputStream as soon as it is constructed. It
 * reads the status line, then the header block, then a body sized either by Content-Length or by
 * chunked transfer encoding, and it always closes the stream at the end. Getters only return
 * fields that parse has already filled. Read errors are logged and swallowed, so statusCode can
 * stay -1 and the body can stay empty.
 */
package com.ixvano.android.ocsplib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP response parse class.
 *
 */
class HttpResponse {
	/**
	 * Group 1 is the protocol token and group 2 the three-digit code; e.g. "HTTP/1.1 404 Not
	 * Found" gives "HTTP/1.1" and "404", because the lazy group stops at the first space followed
	 * by three digits and a space.
	 */
	private static final Pattern STATUS_PATTERN = Pattern.compile("^([\\x20-\\x7E]*?) (\\d{3}) (.*)", Pattern.DOTALL);
	/**
	 * Splits at the first colon and drops the spaces or tabs after it, so "Content-Length:  12"
	 * gives name "Content-Length" and value "12"; the name must be printable ASCII.
	 */
	private static final Pattern HEADER_PATTERN = Pattern.compile("^([\\x20-\\x7E]*?):[\t ]*(.*)", Pattern.DOTALL);
	/**
	 * Only the leading hex digits are kept; anything after them, such as a chunk extension after
	 * ";", falls into group 2 and is ignored.
	 */
	private static final Pattern CHUNK_PATTERN = Pattern.compile("^([0-9a-fA-F]*)(.*)", Pattern.DOTALL);

	HttpResponse(SocketChannelInputStream source) {
		this.source = source;
		parse();
	}

	private void parse() {

		try {
			String statusLine = null;
			try {

				statusLine = readLine();
				this.statusLine = statusLine;
				// The status code is derived from the stored line; a null or non-HTTP/1.x line
				// yields -1 rather than an exception.
				this.statusCode = parseStatusCode(this.statusLine);

				this.headers.putAll(readHeaders());
				// Header names are stored lowercased, so lookups must use lowercase keys.
				// Content-Length wins over chunked encoding when both are present, and a length of
				// 0 leaves the body as the empty array.
				String contentLength = this.headers.get("content-length");
				if (contentLength != null && !"".equals(contentLength)) {
					int length = Integer.parseInt(contentLength);
					if (length > 0) {
						this.body = readFixed(length);
					}
				} else {
					String chunked = this.headers.get("transfer-encoding");
					// Only a value that is exactly "chunked", ignoring case, selects chunked
					// reading.
					if (chunked != null && "chunked".equals(chunked.toLowerCase())) {
						this.body = readChunked();
					}
				}
			} catch (IOException e) {
				// HTTP通信エラーは無視
				Logger.log("HTTP response:" + statusLine);
				Logger.log("HTTP parse fail:" + e);
			}
		} finally {
			try {
				if (this.source != null) {
					// Runs on success and on failure, so the stream's selector is released either
					// way.
					this.source.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	private int readRaw(byte[] buffer) throws IOException {
		return this.source.read(buffer);
	}

	private int readRawRange(byte[] buffer, int offset, int count) throws IOException {
		return this.source.read(buffer, offset, count);
	}

	/**
	 * A line ends only at CR LF, and the CR is dropped; a lone LF stays in the text. At end of
	 * stream it returns what was collected, which is "" when nothing was read, so loops that stop
	 * on "" also stop at end of stream.
	 */
	private String readLine() throws IOException {
		StringBuilder out = new StringBuilder();

		while (true) {
			int b = this.source.read();

			if (b == 0x0A && out.length() > 0 && out.charAt(out.length() - 1) == 0x0D) {
				out.deleteCharAt(out.length() - 1);
				return out.toString();
			} else if (b == -1) {
				return out.toString();
			}
			// Each byte becomes one char in the range 0 to 255, with no charset decoding.
			out.append((char) b);
		}
	}

	/**
	 * Read a body sent with chunked transfer encoding.
	 */
	private byte[] readChunked() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];
		int length = 0;
		String line = readLine();
		// Each pass reads a hex size line, copies exactly that many bytes and then discards the CR
		// LF after them; e.g. "1a" copies 26 bytes. A size of 0 ends the body, and any trailer
		// lines are left unread.
		while (!"".equals(line)) {
			Matcher matcher = null;
			if ((matcher = CHUNK_PATTERN.matcher(line)).find()) {
				line = matcher.group(1);
				if ((length = Integer.parseInt(line, 16)) <= 0) {
					break;
				}

				int read = 0;
				int total = 0;
				while (total < length) {
					// Asks for no more than what is left of the current chunk, so bytes of the
					// next size line are not consumed as data.
					if ((read = readRawRange(buffer, 0, Math.min(buffer.length, length - total))) < 0) {
						break;
					}
					total += read;

					Logger.log("chunk size =" + length + "[" + line + "]");
					Logger.log("read size =" + total);

					body.write(buffer, 0, read);
				}
				// Skip the line break after the chunk data
				readLine();
				line = readLine();
			} else {
				line = readLine();
			}
		}
		source.close();
		return body.toByteArray();
	}

	/**
	 * Read a body of the given Content-Length.
	 */
	private byte[] readFixed(int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];
		int read = 0;

		// Keeps reading until exactly length bytes are collected, or until the stream ends, in
		// which case whatever arrived is returned.
		while (true) {
			if ((read = readRaw(buffer)) < 0) {
				return body.toByteArray();
			}
			body.write(buffer, 0, read);
			if (length == body.size()) {
				return body.toByteArray();
			}
		}

	}

	private Map<String, String> readHeaders() throws IOException {
		String line = null;
		Map<String, String> result = new LinkedHashMap<String, String>();
		// Stops at the blank line that ends the header block. A repeated header name keeps only
		// its last value, and lines without a colon are dropped.
		while (!"".equals(line = readLine())) {
			Matcher matcher = null;
			if ((matcher = HEADER_PATTERN.matcher(line)).find()) {
				result.put(matcher.group(1).toLowerCase(), matcher.group(2));
			}
		}
		return result;
	}

	/**
	 * Returns -1 for a null line, a line the pattern does not match, or a protocol that does not
	 * start with "HTTP/1." ignoring case; e.g. "HTTP/2 200 OK" gives -1.
	 */
	private int parseStatusCode(String statusLine) {
		if (statusLine == null) {
			return -1;
		}
		Matcher matcher = null;
		if ((matcher = STATUS_PATTERN.matcher(statusLine)).find()) {
			if (!matcher.group(1).toUpperCase().startsWith("HTTP/1.")) {
				return -1;
			}
			return Integer.valueOf(matcher.group(2));
		}
		return -1;
	}

	byte[] getBody() {
		return body;
	}

	String getLocation() {
		return this.headers.get("location");
	}

	int getStatusCode() {
		return this.statusCode;
	}


	/**
	 * Stays -1 until a valid status line is parsed, and also after a read failure on the status
	 * line.
	 */
	private int statusCode = -1;

	private String statusLine = null;

	/**
	 * Starts as an empty array, so getBody never returns null, even when there is no body or
	 * reading failed.
	 */
	private byte[] body = new byte[0];

	private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

	private final SocketChannelInputStream source;
}
