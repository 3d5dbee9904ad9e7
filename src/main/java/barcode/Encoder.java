/*
 * Turns text into a BitMatrix for a given barcode format, size and set of hints.
 */
package barcode;

import com.google.zxing.WriterException;

import java.util.Map;

import util.bits.BitMatrix;

public interface Encoder {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
