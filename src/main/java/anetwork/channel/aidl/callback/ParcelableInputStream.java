/*
 * Buffers response body chunks that a producer appends and a reader pulls through an AIDL stream
 * interface, and readers block until data or the end mark arrives. appendBuffer adds chunks to a
 * list under one lock and signals notEmpty. readBytes, readByte and skip walk that list from
 * readIndex and blockOffset, and they recycle each chunk once it is consumed. appendEof queues the
 * shared empty marker that ends reading, and close recycles whatever is left so that later reads
 * throw. setup should run before reading, so that the wait limit and the reported length come from
 * the request.
 */
package anetwork.channel.aidl.callback;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.RemoteInputStream;
import anetwork.channel.entity.RequestConfig;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ParcelableInputStream extends RemoteInputStream.Stub {

    /**
     * Shared end marker, compared by identity and never recycled; it also fills the slots of
     * chunks that have already been consumed.
     */
    private static final ByteArray EOF_MARK = ByteArray.create(0);
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private LinkedList<ByteArray> buffers = new LinkedList<>();
    private int totalLength;
    private int timeout = 10000;
    private String traceId = "";
    /**
     * readIndex is the list position of the chunk being read, and blockOffset is the next byte
     * inside it; both only move forward until close sets them to -1.
     */
    private int readIndex;
    private int blockOffset;
    /**
     * Guards the buffers and the read cursor; the lock is reentrant, so recycleCurrentBlock can
     * take it again while a read already holds it.
     */
    final ReentrantLock lock = new ReentrantLock();
    final Condition notEmpty = lock.newCondition();

    private void recycleCurrentBlock() {
        lock.lock();
        try {
            // 用结束标记替换已读完的块并回收它
            buffers.set(readIndex, EOF_MARK).recycle();
        } finally {
            lock.unlock();
        }
    }

    public void setup(RequestConfig request, int totalLen) {
        this.totalLength = totalLen;
        this.traceId = request.traceId;
        // Replaces the 10000 ms default wait; totalLen is only reported by length() and does not
        // limit reads.
        this.timeout = request.readTimeout;
    }

    /**
     * @return the number of bytes read, or -1 if no byte was read
     */
    @Override
    public int readBytes(byte[] buffer, int bufOffset, int byteCount) throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }

        Objects.requireNonNull(buffer);
        if (bufOffset < 0 || byteCount < 0 || byteCount + bufOffset > buffer.length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        lock.lock();
        try {
            int off = bufOffset;
            final int stopIndex = off + byteCount;
            // Copies across chunks until byteCount bytes are filled or the marker is met. For
            // example, with chunks of 4 and 6 bytes and a request for 7, it copies all 4 bytes,
            // recycles that chunk and moves readIndex on. It then copies 3 of the 6 bytes, leaving
            // blockOffset at 3, and returns 7.
            while (off < stopIndex) {
                try {
                    if (readIndex == buffers.size()) {
                        // 等待最多timeout毫秒
                        if (!notEmpty.await(timeout, TimeUnit.MILLISECONDS)) {
                            // On a timeout or an interrupt the stream is closed first, so its
                            // chunks are recycled and every later read or available call fails
                            // with "Stream is closed".
                            close();
                            throw new RuntimeException("await timeout.");
                        }
                    }
                    ByteArray currentBlock = buffers.get(readIndex);

                    // Stops at the marker without moving past it, so later reads meet it again and
                    // return -1.
                    if (currentBlock == EOF_MARK) {
                        break;
                    }
                    int length = currentBlock.getDataLength() - blockOffset;
                    int remain = stopIndex - off;
                    // The test is strictly less than: a chunk that exactly fills the rest of the
                    // request stays current with blockOffset at its end, and the next read or skip
                    // recycles it.
                    if (length < remain) {
                        System.arraycopy(currentBlock.getBuffer(), blockOffset, buffer, off, length);
                        off += length;
                        this.recycleCurrentBlock();
                        ++this.readIndex;
                        this.blockOffset = 0;
                    } else {
                        System.arraycopy(currentBlock.getBuffer(), blockOffset, buffer, off, remain);
                        this.blockOffset += remain;
                        off += remain;
                    }
                } catch (InterruptedException e) {
                    close();
                    throw new RuntimeException("await interrupt");
                }
            }
            int readBytes = off - bufOffset;
            // A zero byteCount also reports -1, just as reaching the marker before any byte does.
            return readBytes <= 0 ? -1 : readBytes;
        } finally {
            lock.unlock();
        }
    }

    public void appendBuffer(ByteArray buffer) {
        // Chunks that arrive after close are ignored; signal wakes one waiting reader, and every
        // read holds the same lock.
        if (closed.get()) {
            return;
        }

        lock.lock();
        try {
            buffers.add(buffer);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long skip(int byteCount) throws RemoteException {
        lock.lock();
        try {
            int off = 0;
            while (true) {
                if (off < byteCount && readIndex != buffers.size()) {
                    ByteArray currentBlock = buffers.get(readIndex);
                    if (currentBlock == EOF_MARK) {
                        break;
                    }

                    int length = currentBlock.getDataLength() - blockOffset;
                    if (length < (byteCount - off)) {
                        off += (currentBlock.getDataLength() - blockOffset);
                        this.recycleCurrentBlock();
                        ++this.readIndex;
                        this.blockOffset = 0;
                    } else {
                        this.blockOffset += byteCount - off;
                        off = byteCount;
                    }

                } else {
                    break;
                }
            }
            return off;
        } finally {
            lock.unlock();
        }
    }

    public void appendEof() {
        this.appendBuffer(EOF_MARK);
    }

    @Override
    public int available() throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }

        lock.lock();
        try {
            int result = 0;
            if (this.readIndex == this.buffers.size()) {
                return 0;
            }

            ListIterator<ByteArray> iterator = buffers.listIterator(readIndex);
            while (iterator.hasNext()) {
                result += iterator.next().getDataLength();
            }

            result -= this.blockOffset;
            return result;
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void close() throws RemoteException {
        // compareAndSet lets only the first call release the chunks. The null list and the -1
        // cursor remain afterwards, and readBytes, readByte and available check the closed flag
        // before touching them.
        if (closed.compareAndSet(false, true)) {
            lock.lock();
            try {
                for (ByteArray buffer : buffers) {
                    if (buffer != EOF_MARK) {
                        buffer.recycle();
                    }
                }
                buffers.clear();
                buffers = null;
                this.readIndex = -1;
                this.blockOffset = -1;
                this.totalLength = 0;
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public int length() throws RemoteException {
        return totalLength;
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        return readBytes(buffer, 0, buffer.length);
    }

    @Override
    public int readByte() throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }

        lock.lock();
        try {
            while (true) {
                if (readIndex == buffers.size()) {
                    // 等待最多timeout毫秒
                    if (!notEmpty.await(timeout, TimeUnit.MILLISECONDS)) {
                        close();
                        throw new RuntimeException("await timeout.");
                    }
                }

                ByteArray currentBlock = buffers.get(readIndex);
                if (currentBlock == EOF_MARK) {
                    return -1;
                } else if (this.blockOffset < currentBlock.getDataLength()) {
                    // Returns the byte as an unsigned value in 0-255, so it never equals the -1
                    // end marker.
                    return currentBlock.getBuffer()[this.blockOffset++] & 0xFF;
                } else {
                    this.recycleCurrentBlock();
                    blockOffset = 0;
                    ++readIndex;
                }
            }
        } catch (InterruptedException e) {
            close();
            throw new RuntimeException("await interrupt");
        } finally {
            lock.unlock();
        }
    }

}
