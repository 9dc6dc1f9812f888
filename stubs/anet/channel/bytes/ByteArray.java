// Stand-in for the Alibaba networking SDK (anet.channel): a block of bytes passed along a body stream.
package anet.channel.bytes;

public class ByteArray {

    private byte[] buffer;
    private int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    /** A block of the given length, to be filled through getBuffer(). */
    public static ByteArray create(int length) {
        return new ByteArray(new byte[length], length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }

    /** Gives the bytes up; the block reads as empty afterwards. */
    public void recycle() {
        buffer = new byte[0];
        dataLength = 0;
    }
}
