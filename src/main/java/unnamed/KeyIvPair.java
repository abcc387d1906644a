/*
 * Pairs a secret key with its IV in two public, mutable fields.
 */
package unnamed;

import javax.crypto.SecretKey;

public final class KeyIvPair {
  public SecretKey secretKey;
  public byte[] iv;

  KeyIvPair(SecretKey secretKey, byte[] iv) {
    this.secretKey = secretKey;
    this.iv = iv;
  }
}
