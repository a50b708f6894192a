/*
 * Presents a SocketChannel as an InputStream whose reads wait on a Selector, with the timeout from
 * OcspUtil.getReadTimeout. fillBuffer moves bytes from the channel into a 4096-byte array.
 * bufferPos marks the next unread byte and bufferEnd the end of valid data, so bufferedCount is
 * their difference. The read methods and readLine consume from that array and refill only when it
 * is empty. A timeout or thread interrupt during a wait becomes an IOException.
 */
package com.ixvano.android.ocsplib;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class InputStreamEx extends InputStream {

  private static final int BUFFER_SIZE = 4096;

  private byte[] buffer = new byte[BUFFER_SIZE];

  private int bufferEnd = 0;
  private int bufferPos = 0;
  private boolean endOfStream = false;

  private SocketChannel channel;

  // Socketからの読み取り可能を待つ
  private Selector selector;

  public InputStreamEx(SocketChannel channel) throws IOException {
    this.channel = channel;
    try {
      this.selector = Selector.open();
      // The channel is registered for read readiness with this stream's own selector; an
      // IOException here is rethrown with a fixed message and its cause is dropped.
      this.channel.register(selector, SelectionKey.OP_READ);
    } catch (IOException e) {
      LogUtil.logInfo("Failed to create InputStream.");
      throw new IOException("Failed to create InputStream.");
    }
  }

  private final void fillBuffer() throws java.io.IOException {
    if (this.endOfStream) {
      return;
    }

    // Refills happen only after the buffered bytes are used up; if that is at the array's end,
    // both indices return to 0.
    if (bufferPos == BUFFER_SIZE) {
      resetBuffer();
    }

    // New bytes go after bufferEnd, so each read takes at most the space left at the tail.
    ByteBuffer byteBuffer = ByteBuffer.allocate(this.remainingCapacity());

    while (true) {
      if (this.endOfStream) {
        break;
      }
      this.selector.select(OcspUtil.getReadTimeout());
      Iterator<SelectionKey> i = this.selector.selectedKeys().iterator();
      // An empty selected set after select means the wait ran out.
      if (!i.hasNext()) {
        LogUtil.logInfo("read() failed. Because, timeout.");
        throw new IOException("read() failed. Because, timeout.");
      }
      if (Thread.interrupted()) {
        LogUtil.logInfo("read() failed. Because, interrupted.");
        throw new IOException("read() failed. Because, interrupted.");
      }
      SelectionKey key = i.next();
      // The key is removed from the selected set so that a later select can report it again.
      i.remove();

      if (key.isReadable()) {
        byteBuffer.clear();
        // A read of 0 bytes loops back to wait again, and -1 marks end of stream and exits without
        // adding data.
        int len = this.channel.read(byteBuffer);
        if (len > 0) {
          System.arraycopy(
              byteBuffer.array(), 0, this.buffer, bufferEnd, len);
          // len分だけ書き込まれているので
          bufferEnd += len;
          break;
        } else if (-1 == len) {
          // ストリームの終わり
          this.endOfStream = true;
        }
      }
    }
  }

  private final void resetBuffer() {
    bufferPos = 0;
    bufferEnd = 0;
  }

  final int bufferedCount() {
    int count = bufferEnd - bufferPos;
    if (count > 0) {
      return count;
    }
    return 0;
  }

  @Override
  public void close() throws java.io.IOException {
    LogUtil.logInfo("Close to InputStream.");
    // Only the selector is closed; the channel itself stays open.
    super.close();
    if (this.selector != null) {
      this.selector.close();
    }
  }

  public String readLine() throws java.io.IOException {
    StringBuilder buf = new StringBuilder();

    String line = null;

    // Each pass scans the buffered bytes for CR LF and returns the line without the pair, moving
    // the position past it; bytes are decoded with the platform's default charset.
    while (true) {

      // CR LF
      // 0x0D 0x0A
      for (int i = this.bufferPos; i < bufferEnd - 1; i++) {
        if (0x0D == buffer[i] && 0x0A == buffer[i + 1]) {
          line = buf.append(new String(buffer, bufferPos, i - bufferPos)).toString();
          bufferPos = i + 2;
          return line;
        } else {
        }
      }
      // With no pair buffered, the bytes join the text so far and the buffer is refilled; at end
      // of stream the collected text is returned without a terminator.
      buf = buf.append(new String(
          buffer, bufferPos, bufferEnd - bufferPos));
      resetBuffer();
      fillBuffer();
      if (this.bufferedCount() > 0) {
      } else {
        break;
      }
    }
    return buf.toString();
  }

  @Override
  public int read() throws java.io.IOException {
    byte value;
    if (bufferedCount() > 0) {
      value = buffer[bufferPos];
    } else {
      fillBuffer();
      if (bufferedCount() == 0) {
        if (endOfStream) {
          return -1;
        }
        return 0;
      }
      value = buffer[bufferPos];
    }
    bufferPos++;
    // The byte is returned unsigned, in the range 0 to 255.
    return value & 0xFF;
  }

  @Override
  public int read(byte[] cbuf) throws java.io.IOException {
    if (bufferedCount() <= 0) {
      fillBuffer();
      if (bufferedCount() == 0) {
        if (endOfStream) {
          return -1;
        }
        return 0;
      }
    }
    // Copies only what is already buffered, at most one buffer's worth, so callers must loop to
    // read more.
    int readable = Math.min(bufferedCount(), cbuf.length);
    System.arraycopy(buffer, this.bufferPos, cbuf, 0, readable);
    bufferPos += readable;
    return readable;
  }

  @Override
  public int read(byte[] cbuf, int off, int len) throws java.io.IOException {
    if (bufferedCount() <= 0) {
      fillBuffer();
      if (bufferedCount() == 0) {
        if (endOfStream) {
          return -1;
        }
        return 0;
      }
    }
    int readable = Math.min(bufferedCount(), len);
    System.arraycopy(buffer, this.bufferPos, cbuf, off, readable);
    bufferPos += readable;
    return readable;
  }


  final int remainingCapacity() {
    return BUFFER_SIZE - this.bufferEnd;
  }
}
