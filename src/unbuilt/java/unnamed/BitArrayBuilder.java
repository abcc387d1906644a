/*
 * Packs a list of character pairs into a BitArray, writing each character's value as 12 bits, most
 * significant first. The first pair contributes only its right character; each later pair
 * contributes its left character and then, if present, its right one. The list must be non-empty,
 * and the first pair must have a right character.
 */
package unnamed;

import com.google.zxing.common.BitArray;

import java.util.List;

final class BitArrayBuilder {

  private BitArrayBuilder() {
  }

  static BitArray buildBitArray(List<CharacterPair> pairs) {
    // Each pair holds two characters but the first pair's left one is skipped, giving 2n - 1; a
    // last pair with no right character removes one more. Example: 3 pairs with the last one
    // half-filled give 5 - 1 = 4 characters, so 48 bits.
    int charNumber = (pairs.size() * 2) - 1;
    if (pairs.get(pairs.size() - 1).getRightChar() == null) {
      charNumber -= 1;
    }
    int maxWidth = 12 * charNumber;

    BitArray binary = new BitArray(maxWidth);
    int bitsWritten = 0;

    for (int k = 0; k < pairs.size(); k++) {
      if (k == 0) {
        // The first pair contributes only its right character
        for (int i = 11; i >= 0; --i) {
          if ((pairs.get(k).getRightChar().getValue() & (1 << i)) != 0) {
            binary.set(bitsWritten);
          }
          bitsWritten++;
        }
      } else {
        CharacterPair e = pairs.get(k);
        for (int i = 11; i >= 0; --i) {
          if ((e.getLeftChar().getValue() & (1 << i)) != 0) {
            binary.set(bitsWritten);
          }
          bitsWritten++;
        }
        // A pair with no right character adds only its left character's 12 bits.
        if (e.getRightChar() != null) {
          for (int i = 11; i >= 0; --i) {
            if ((e.getRightChar().getValue() & (1 << i)) != 0) {
              binary.set(bitsWritten);
            }
            bitsWritten++;
          }
        }
      }
    }
    return binary;
  }

}
