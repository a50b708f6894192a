/*
 * Gives an InputStream view of a SocketChannel, with a 4096-byte buffer tracked by readPos and
 * writePos. When the buffer is empty, fillBuffer waits on a Selector for at most
 * OcspUtil.getReadTimeout() and then performs one channel read. The read methods serve buffered
 * bytes first and refill only when none are left, returning -1 once end of stream is seen and
 * nothing is buffered.
 */
package com.ixvano.android.ocsplib;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * SocketChannel buffering class
 */
public class SocketChannelInputStream extends InputStream {

	/**
	 * Selector registration requires the channel to be in non-blocking mode. A registration
	 * failure is rethrown as a new IOException without its cause.
	 */
	public SocketChannelInputStream(SocketChannel sc) throws IOException {
		this.channel = sc;
		try {
			this.selector = Selector.open();
			this.channel.register(this.selector, SelectionKey.OP_READ);
		} catch (IOException ex) {
			Logger.log("Failed to create InputStream.");
			throw new IOException("Failed to create InputStream.");
		}
	}

	private void resetPositions() {
		this.writePos = 0;
		this.readPos = 0;
	}

	private void fillBuffer() throws IOException {
		if (eof) {
			return;
		}

		// Positions reset only after the whole buffer has been consumed; otherwise new bytes are
		// appended after writePos, so a refill reads at most remainingCapacity() bytes, e.g. 96
		// when writePos is 4000.
		if (this.readPos == BUF_SIZE) {
			resetPositions();
		}

		//       サイズを計算.

		ByteBuffer byteBuffer = ByteBuffer.allocate(this.remainingCapacity());

		while (!eof) {

			// If no key is ready when the timeout expires, the read fails with IOException; under
			// Selector.select, a timeout of 0 waits without limit.
			selector.select(OcspUtil.getReadTimeout());
			Iterator<SelectionKey> it = selector.selectedKeys().iterator();
			SelectionKey key;

			if (!it.hasNext()) {
				//read タイムアウト.
				Logger.log("read() failed. Because, timeout.");
				throw new IOException("read() failed. Because, timeout.");
			}

			// Thread.interrupted()が検出された場合にはIOExceptionのスローを行う
			if (Thread.interrupted()) {
				// Thread.interrupted() has already cleared the interrupt flag by the time it
				// returns true, so the thread's interrupt status does not survive this exception.
				Logger.log("read() failed. Because, interrupted.");
				throw new IOException("read() failed. Because, interrupted.");
			}

			key = it.next();
			it.remove();

			if (!key.isReadable()) {
				continue;
			}

			((Buffer) byteBuffer).clear();
			// A result of 0 waits on the selector again, and -1 marks end of stream and ends the
			// loop without adding data.
			int ret = channel.read(byteBuffer);

			if (ret <= 0) {
				//エラー検出
				if (-1 == ret) {
					//EOFとする.
					eof = true;
				}
				continue;
			}

			System.arraycopy(byteBuffer.array(), 0, buffer, this.writePos, ret);
			this.writePos += ret;

			// One successful channel read is enough, even if it delivered fewer bytes than the
			// buffer could hold.
			return;
		}

	}

	/**
	 * Get capacity
	 *
	 * @return capacity
	 */
	int remainingCapacity() {
		return BUF_SIZE - this.writePos;
	}

	/**
	 * 現在取得可能なバイト数を返します.
	 *
	 * @return 取得可能バイト.
	 */
	int bufferedBytes() {
		// Never negative, and 0 means the buffer must be refilled.
		return (this.writePos - this.readPos > 0) ? (this.writePos - this.readPos) : 0;
	}

	@Override
	public void close() throws IOException {
		Logger.log("Close to InputStream.");
		super.close();
		// Only the selector is closed here; the channel stays open.
		if (this.selector != null) {
			this.selector.close();
		}
	}

	@Override
	public int read() throws IOException {
		if (bufferedBytes() > 0) {
			return buffer[this.readPos++] & 0xFF;
		}

		fillBuffer();

		// Returns -1 only when end of stream was reached and no bytes remain buffered.
		return bufferedBytes() == 0 ? (eof ? -1 : 0) : buffer[this.readPos++] & 0xFF;
	}

	@Override
	public int read(byte[] bytes) throws IOException {
		if (bufferedBytes() > 0) {
			// Copies only from the buffer, so one call returns at most what a single channel read
			// delivered, even when the array is larger.
			int len = Math.min(bufferedBytes(), bytes.length);
			System.arraycopy(this.buffer, this.readPos, bytes, 0, len);
			this.readPos += len;
			return len;
		}

		fillBuffer();

		if (bufferedBytes() == 0) {
			return eof ? -1 : 0;
		}

		int len = Math.min(bufferedBytes(), bytes.length);
		System.arraycopy(this.buffer, this.readPos, bytes, 0, len);
		this.readPos += len;
		return len;
	}

	/**
	 * i is the offset into bytes and i1 the maximum count, and the return values follow the same
	 * rules as read(byte[]).
	 */
	@Override
	public int read(byte[] bytes, int i, int i1) throws IOException {
		if (bufferedBytes() > 0) {
			int len = Math.min(bufferedBytes(), i1);
			System.arraycopy(this.buffer, this.readPos, bytes, i, len);
			this.readPos += len;
			return len;
		}

		fillBuffer();

		if (bufferedBytes() == 0) {
			return eof ? -1 : 0;
		}

		int len = Math.min(bufferedBytes(), i1);
		System.arraycopy(this.buffer, this.readPos, bytes, i, len);
		this.readPos += len;
		return len;
	}

	// バッファ
	private final byte[] buffer = new byte[BUF_SIZE];
	//バッファ終了
	private int writePos = 0;
	// 読み込み位置
	private int readPos = 0;
	private final SocketChannel channel;
	private boolean eof = false;
	private final Selector selector;
	private static final int BUF_SIZE = 4096;
}
