package unnamed;

/**
 * <p>
 * This class contains utility methods for performing mathematical operations over
 * the Galois Fields. The exponent and log tables are built from powers of a given generator.
 * </p>
 *
 */
public final class GaloisField {

	private final int size;
	private final int[] expTable;
	private final int[] logTable;
	private final FieldPolynomial zero;
	private final FieldPolynomial one;

	/**
	 * Create a representation of GF(size) using the given generator.
	 *
	 * @param size the size of the field
	 * @param generator the generator whose powers fill the exponent table
	 */
	private GaloisField(int size, int generator) {
		this.size = size;
		this.expTable = new int[size];
		this.logTable = new int[size];
		int x = 1;
		for (int i = 0; i < size; i++) {
			expTable[i] = x;
			x = x * generator % size;
		}
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
		// logTable[0] == 0 but this should never be used
		zero = new FieldPolynomial(this, new int[]{0});
		one = new FieldPolynomial(this, new int[]{1});
	}
	FieldPolynomial buildMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return zero;
		}
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new FieldPolynomial(this, coefficients);
	}

	int exp(int a) {
		return expTable[a];
	}

	int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		return expTable[size - logTable[a] - 1];
	}

	FieldPolynomial getZero() {
		return zero;
	}

	int log(int a) {
		if (a == 0) {
			throw new IllegalArgumentException();
		}
		return logTable[a];
	}

	FieldPolynomial getOne() {
		return one;
	}

	int add(int a, int b) {
		return (a + b) % size;
	}

	/**
	 * @return the size of this field
	 */
	int getSize() {
		return size;
	}

	int subtract(int a, int b) {
		return (a + size - b) % size;
	}

	int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}

		return expTable[(logTable[a] + logTable[b]) % (size - 1)];
	}

	public static final GaloisField DEFAULT_FIELD = new GaloisField(929, 3);
}
