/*
 * An Encoder fixed to write through a ValueEncoderContext.
 */
package encoding;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
