/*
 * Picks a concrete encoder from the format's ordinal and forwards every argument to it unchanged,
 * returning that encoder's BitMatrix. A new encoder object is made on each call. Ordinals 9, 12
 * and 13, and any above 15, throw IllegalArgumentException.
 */
package barcode;

import com.google.zxing.WriterException;

import altencoders.FormatEncoderA;

import encoders.FormatEncoderB;
import encoders.FormatEncoderD;
import encoders.FormatEncoderF;
import encoders.FormatEncoderH;
import encoders.FormatEncoderJ;
import encoders.FormatEncoderK;
import encoders.FormatEncoderL;
import encoders.FormatEncoderN;
import encoders.FormatEncoderR;

import factories.LazyFactory;

import moreencoders.FormatEncoderW;

import resources.ResourceStrings;

import util.bits.BitMatrix;

import java.util.Map;

public final class EncoderFactory implements Encoder {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // Since only the position is checked, reordering or inserting constants in BarcodeFormat
        // would send formats to different encoders without any error.
        Encoder encoder;
        // The format's position in its enum selects the concrete encoder.
        switch (format.ordinal()) {
            case 0:
                encoder = new ResourceStrings();
                break;
            case 1:
                encoder = new FormatEncoderB();
                break;
            case 2:
                encoder = new FormatEncoderF();
                break;
            case 3:
                encoder = new FormatEncoderH();
                break;
            case 4:
                encoder = new FormatEncoderD();
                break;
            case 5:
                encoder = new LazyFactory();
                break;
            case 6:
                encoder = new FormatEncoderK();
                break;
            case 7:
                encoder = new FormatEncoderJ();
                break;
            case 8:
                encoder = new FormatEncoderL();
                break;
            case 10:
                encoder = new FormatEncoderA();
                break;
            case 11:
                encoder = new FormatEncoderW();
                break;
            case 14:
                encoder = new FormatEncoderN();
                break;
            case 15:
                encoder = new FormatEncoderR();
                break;
            default:
                // Ordinals with no case reach here; the message names the format through its
                // string value.
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        // A WriterException from the chosen encoder passes to the caller unchanged.
        return encoder.encode(contents, format, width, height, hints);
    }
}
