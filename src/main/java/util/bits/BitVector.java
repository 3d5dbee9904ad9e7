package util.bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitVector implements Cloneable {
	public int size;
	public int[] words;

	public BitVector() {
		size = 0;
		words = new int[1];
	}

	public void appendBit(boolean bit) {
		ensureCapacity(size + 1);
		if (bit)
			words[size / 32] |= 1 << (size & 0x1F);
		size++;
	}

	public boolean equals(Object o) {
		if (!(o instanceof BitVector))
			return false;
		BitVector other = (BitVector)o;
		return size == other.size && Arrays.equals(words, other.words);
	}

	public final void ensureCapacity(int numBits) {
		if (numBits <= (words.length << 5))
			return;
		int[] newBits = new int[(numBits + 31) / 32];  // Note: (numBits+31)/32 is the ceiling of numBits/32
		// 33 bits need 2 words; the old words are copied over so bits already appended survive.
		System.arraycopy(words, 0, newBits, 0, words.length);
		words = newBits;
	}

	/**
	 * Returns the {@code index}-th bit (starting from 0 for the first bit appended)
	 *
	 * @param index index of bit
	 * @return value of bit
	 */
	public boolean getBit(int index) {
		return ((words[index / 32] & (1 << (index & 0x1F))) != 0);
	}

	public int getByteCount() {
		return (size + 7) / 8;
	}

	public int hashCode() {
		return 31 * size + Arrays.hashCode(words);
	}

	public String toString() {
		StringBuilder result = new StringBuilder(size / 8 + size + 1);
		for (int i = 0; i < size; i++) {
			if ((i & 0x07) == 0)
				result.append(' ');
			result.append(getBit(i) ? 'X' : '.');
		}
		return result.toString();
	}

	public void append(BitVector other) {
		int oLength = other.size;
		ensureCapacity(size + oLength);
		for (int i = 0; i < oLength; i++)
			appendBit(other.getBit(i));
	}

	public void appendBits(int value, int numBits) {
		if (numBits < 0 || numBits > 32)
			throw new IllegalArgumentException("Num bits must be between 0 and 32");

		ensureCapacity(size + numBits);
		for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--)
			appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
	}

	public Object clone() throws CloneNotSupportedException {
		return new BitVector(words.clone(), size);
	}

	/**
	 * Keeps the given array as is, so later writes to it by the caller show in this vector.
	 */
	public BitVector(int[] words,int size) {
		this.words = words;
		this.size = size;
	}
}
