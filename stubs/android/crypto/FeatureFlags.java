package crypto;

/**
 * Stand-in for the decoder of the values the app's native library (native-lib, not available)
 * hides. It decodes nothing: every value comes back empty. The stand-in server does not check the
 * client credentials these values would give.
 */
public final class FeatureFlags {
    public String decode(String value) {
        return "";
    }
}
