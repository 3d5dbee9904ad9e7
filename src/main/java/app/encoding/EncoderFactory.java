package app.encoding;

/**
 * Creates encoders that turn values of a type into bytes.
 */
public interface EncoderFactory {

    /**
     * Create encoder for given class, encoding and transform.
     *
     * @param name name of the encoder.
     * @param clazz the class that the encoder can work with.
     * @param encoding encoding of the encoded data.
     * @param transform transformation from values to bytes.
     * @param <T> the class generic type.
     * @return an encoder for the requested class and encoding/transformation.
     */
    <T> Encoder<T> create(
            String name,
            Class<T> clazz,
            Encoding encoding,
            Transformer<T, byte[]> transform);

}
