/*
 * Turns a byte array into another byte array, guided by integer flags.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface BlockTransform {

    byte[] transform(
              byte[] input,
              int flags)
            throws GeneralSecurityException;

}
