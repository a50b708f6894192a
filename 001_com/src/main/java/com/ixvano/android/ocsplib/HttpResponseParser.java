/*
 * Parses an HTTP/1.x response from an InputStreamEx during construction into a status line, status
 * code, headers and body. parse reads the status line, then the headers up to the first empty
 * line, then a body sized by content-length or by chunked encoding; with neither, the body stays
 * empty. On an IOException the fields keep whatever was read, and the stream is closed either way.
 */
package com.ixvano.android.ocsplib;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpResponseParser {
  /*
   * OCSPクライアントのHTTPリクエストに対するレスポンスの解析にのみ使用する簡易HTTPレスポンスパーサーである。
   * 以下の制限がある。
   * ・content-encoding:gzipをサポートしない。
   * ・content-length、transfer-encoding:chunked以外の不定長エンティティをサポートしない。
   * ・Content-Transfer-Encodingをサポートしない。
   */

  /*
   * ステータスコードを読み取り、メッセージボディを読み取る。
   * 改行コードは"\r\n"をサポートする。
   * 同じキーのヘッダー行が複数あった場合に値を結合するなどの複雑なことは行わない。
   */

  private static final int BUFFER_SIZE = 8192;

  private static final String CONTENT_LENGTH_HEADER = "content-length";
  private static final String TRANSFER_ENCODING_HEADER = "transfer-encoding";
  private static final String LOCATION_HEADER = "location";
  /**
   * The header name is any printable ASCII up to the first colon, and leading spaces and tabs are
   * dropped from the value.
   */
  private static final Pattern HEADER_PATTERN = Pattern.compile(
      "^([\\x20-\\x7E]*?):[\t ]*(.*)",
      Pattern.DOTALL);
  /**
   * For HTTP/1.1 200 OK, group 1 is HTTP/1.1 and group 2 is 200; a line with no space after the
   * three digits does not match.
   */
  private static final Pattern STATUS_LINE_PATTERN = Pattern.compile(
      "^([\\x20-\\x7E]*?) (\\d{3}) (.*)",
      Pattern.DOTALL);
  /**
   * Takes the leading hex digits of a chunk-size line and ignores what follows, so 1a;name=x gives
   * 1a.
   */
  private static final Pattern CHUNK_SIZE_PATTERN = Pattern.compile(
      "^([0-9a-fA-F]*)(.*)",
      Pattern.DOTALL);

  private final InputStreamEx inputStream;

  private String statusLine = null;
  private int statusCode = -1;
  private byte[] body = new byte[0];
  private final LinkedHashMap<String, String> headers
      = new LinkedHashMap<String, String>();

  HttpResponseParser(InputStreamEx is) {
    this.inputStream = is;
    parse();
  }

  private final int readBytes(byte[] buf) throws java.io.IOException {
    return inputStream.read(buf);
  }

  private final void parse() {
    try {
      statusLine = readLine();
      statusCode = parseStatusCode(statusLine);

      // Header names were lower-cased when stored, so the lookups use lower-case names; a repeated
      // header keeps only its last value.
      headers.putAll(readHeaders());
      String contentLengthValue = headers.get(CONTENT_LENGTH_HEADER);
      if (contentLengthValue == null || "".equals(contentLengthValue)) {
        // content-lengthがない場合は transfer-encoding:chunkedのみをサポートする。
        String transferEncodingValue = headers.get(TRANSFER_ENCODING_HEADER);
        if (transferEncodingValue != null
            && "chunked".equals(transferEncodingValue.toLowerCase())) {
          body = readChunkedBody();
        }
      } else {
        int len = Integer.parseInt(contentLengthValue);
        if (len > 0) {
          body = readBodyWithLength(len);
        }
      }
    } catch (java.io.IOException ex) {
      // パース失敗
      LogUtil.logInfo("HTTP response:" + statusLine);
      LogUtil.logInfo("HTTP parse fail:" + ex);
    } finally {
      // 成否に関わらずストリームはクローズする。
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (java.io.IOException ex) {
        // クローズの失敗は無視する。
      }
    }
  }

  private final int parseStatusCode(String statusLine) {
    int ret = -1;
    if (null == statusLine) {
      return ret;
    }
    Matcher m = STATUS_LINE_PATTERN.matcher(statusLine);
    if (m.find()) {
      // Any protocol other than HTTP/1.x, compared case-insensitively, yields -1.
      if (!m.group(1).toUpperCase().startsWith("HTTP/1.")) {
        return ret;
      }
      ret = Integer.valueOf(m.group(2));
    }
    return ret;
  }

  private final int readRange(byte[] cbuf, int off, int len)
      throws java.io.IOException {
    return this.inputStream.read(cbuf, off, len);
  }

  /**
   * Reads one byte at a time and maps each to the char of the same value, 0 to 255. Only CR LF
   * ends a line, with the CR removed; a lone LF stays in the text. At end of stream the partial
   * text is returned, and it is empty once input is exhausted, which also ends header reading.
   */
  private final String readLine() throws java.io.IOException {
    int b;
    StringBuilder sb = new StringBuilder();
    while (true) {
      b = inputStream.read();
      if (b == '\n' && sb.length() > 0
          && sb.charAt(sb.length() - 1) == '\r') {
        sb.deleteCharAt(sb.length() - 1);
        break;
      } else if (b == -1) {
        break;
      }
      sb.append((char) b);
    }
    return sb.toString();
  }

  private final byte[] readChunkedBody() throws java.io.IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    int readLen;
    byte[] buf = new byte[BUFFER_SIZE];
    while (true) {
      String chunkSize = readLine();
      if ("".equals(chunkSize)) {
        break;
      }
      Matcher m = CHUNK_SIZE_PATTERN.matcher(chunkSize);
      if (!m.find()) {
        continue;
      }
      String t = m.group(1);
      int len = Integer.parseInt(t, 16);
      if (len <= 0) {
        break;
      }
      int offset = 0;
      while (offset < len) {
        readLen = readRange(buf, 0, Math.min(buf.length, len - offset));
        if (readLen <= 0) {
          throw new java.io.IOException("Unexpected end of chunked body.");
        }
        offset += readLen;
        LogUtil.logInfo("chunk size =" + len + "[" + t + "]");
        LogUtil.logInfo("read size =" + offset);
        body.write(buf, 0, readLen);
      }
      // pass CR LF
      readLine();
    }
    inputStream.close();
    return body.toByteArray();
  }

  private final Map<String, String> readHeaders() throws java.io.IOException {
    // ヘッダだけ読み込む
    LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
    String line;
    while (true) {
      line = readLine();
      // The empty line before the body, or end of stream, stops header reading; lines that don't
      // match the header pattern are skipped.
      if (line.length() == 0) {
        break;
      }
      Matcher m = HEADER_PATTERN.matcher(line);
      if (m.find()) {
        result.put(m.group(1).toLowerCase(), m.group(2));
      }
    }
    return result;
  }

  private final byte[] readBodyWithLength(int len)
      throws java.io.IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buf = new byte[BUFFER_SIZE];

    int n = 0;
    // Stops once exactly len bytes are collected or at end of stream, so a shorter body is
    // returned as received; a read of 0 bytes just loops again.
    while ((n = readBytes(buf)) >= 0) {
      baos.write(buf, 0, n);
      if (len == baos.size()) {
        break;
      }
    }
    return baos.toByteArray();
  }

  final byte[] getBody() {
    return body;
  }

  final int getStatusCode() {
    return statusCode;
  }

  final String getLocation() {
    // Null when the header is absent; a Location header in any case is found because names are
    // stored in lower case.
    return headers.get(LOCATION_HEADER);
  }

  final String getStatusLine() {
    return statusLine;
  }

}
