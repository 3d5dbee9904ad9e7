/*
 * Groups a copied header, a flags value, data and a key into one Payload. The two arrays are
 * stored by reference, not copied.
 */
package app.bytes;

import payload.Payload;

public class EncodedPayload implements Payload {

    public EncodedPayload (ByteCopy header, int flags, byte[] data, byte[] key) {
        this.header = header;
        this.data = data;
        this.flags = flags;

        this.key = key;
    }

    public ByteCopy header;
    public byte[] data;
    public int flags;
    public byte[] key;
}
