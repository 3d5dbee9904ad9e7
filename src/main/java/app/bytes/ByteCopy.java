/*
 * Copies the given bytes into a fresh array, so later writes to the caller's array don't show
 * here.
 */
package app.bytes;

import payload.Payload;

/** A copy of the buffer. */
public class ByteCopy implements Payload {

    public ByteCopy(byte[] bytes) {
        int size = bytes.length;
        this.bytes = new byte[size];
        System.arraycopy(bytes, 0, this.bytes, 0, size);
    }
    public byte[] bytes;
}
