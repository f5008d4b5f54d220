/*
 * Reports whether Tink is restricted to FIPS-approved cryptography only.
 */
package crypto.fips;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class FipsStatus {

  public static boolean isFipsCompatible() {
    return TinkFipsUtil.useOnlyFips();
  }
}
