package crypto;

/**
 * Stand-in for the decoder of hidden values (the app's native library, native-lib, is not
 * available). It decodes nothing: a value comes back as given, and no value (null) as "". Under
 * Robolectric, SecureConstant is instrumented (src/test/resources/robolectric.properties), so its
 * library load is skipped and its native methods give null: its values are all "". The stand-in
 * server does not check the client credentials these values would give.
 */
public final class FeatureFlags {
    public String decode(String value) {
        return value == null ? "" : value;
    }
}
