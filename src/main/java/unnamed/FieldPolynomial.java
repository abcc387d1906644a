/*
 * Represents polynomials over a GaloisField as coefficient arrays ordered from highest to lowest
 * power, and implements addition, subtraction, scaling, multiplication, long division and
 * evaluation on them. Each operation that builds a new polynomial goes through the constructor,
 * which strips leading zeros, so coefficients[0] is nonzero except in the zero polynomial {0};
 * isZero and degree rely on that. Arithmetic on single coefficients goes through the field's add,
 * subtract, multiply and inverse. The binary operations require both operands to have equal
 * fields.
 */
package unnamed;

/**
 * 有限域上的多项式。
 */
final class FieldPolynomial {

    private final GaloisField field;
    // 系数，按指数从高到低：coefficients[coefficients.length - 1] 为常数项
    private final int[] coefficients;

    /**
     * @param field 所基于的有限域
     * @param coefficients 系数数组，按指数从高到低
     */
    FieldPolynomial(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected; the zero polynomial must be passed as
        // {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Trimming runs only when the top coefficient is zero; otherwise the caller's array is
        // kept as the internal array, not copied.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // 去除前导零
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All zeros collapse to the single-element zero polynomial, so {0,0,0} becomes {0},
            // while {0,0,5,7} becomes {5,7}.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[] {0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    @Override
    public String toString() {
        // Writes terms from the highest degree down, skips zero terms, and omits a coefficient of
        // 1 except on the constant; {1,0,3} gives "x^2 + 3", and the zero polynomial gives an
        // empty string.
        StringBuilder result = new StringBuilder(8 * this.degree());
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Polynomial long division returning {quotient, remainder}, where the remainder is zero or has
     * lower degree than other.
     */
    FieldPolynomial[] divide(FieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }

        FieldPolynomial quotient = field.getZero();
        FieldPolynomial remainder = this;

        int denominatorLeadingTerm = other.getCoefficient(other.degree());
        // The divisor's leading coefficient is inverted once, so each step uses a field multiply
        // instead of a division.
        int inverseDenominatorLeadingTerm = field.inverse(denominatorLeadingTerm);

        // Each pass subtracts a multiple of other chosen to cancel the remainder's leading term,
        // so the remainder's degree drops; a remainder of degree 5 over a divisor of degree 2
        // gives degreeDifference 3 and a quotient term of degree 3.
        while (remainder.degree() >= other.degree() && !remainder.isZero()) {
            int degreeDifference = remainder.degree() - other.degree();
            int scale = field.multiply(remainder.getCoefficient(remainder.degree()), inverseDenominatorLeadingTerm);
            FieldPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            FieldPolynomial iterationQuotient = field.buildMonomial(degreeDifference, scale);
            quotient = quotient.add(iterationQuotient);
            remainder = remainder.subtract(term);
        }
        return new FieldPolynomial[] { quotient, remainder };
    }

    int evaluateAt(int a) {
        if (a == 0) {
            // 求常数项。
            return getCoefficient(0);
        }
        int[] coefficients = this.coefficients;
        int size = coefficients.length;
        // At 1 every power is 1, so the value is the field sum of all coefficients.
        if (a == 1) {
            // 将所有系数相加。
            int result = 0;
            for (int coefficient : coefficients) {
                result = field.add(result, coefficient);
            }
            return result;
        }
        // Horner's rule over the high-to-low array: for {c2,c1,c0} it computes (a*c2 + c1)*a + c0
        // with field operations.
        int result = coefficients[0];
        for (int i = 1; i < size; i++) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    boolean isZero() {
        // Correct only because the constructor guarantees a nonzero leading coefficient for every
        // nonzero polynomial.
        return coefficients[0] == 0;
    }

    int degree() {
        // The zero polynomial also reports degree 0.
        return coefficients.length - 1;
    }

    /**
     * Returns the field's zero for 0 and this same instance for 1; otherwise it multiplies every
     * coefficient.
     */
    FieldPolynomial scale(int scalar) {
        if (scalar == 0) {
            return field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new FieldPolynomial(field, product);
    }

    int getCoefficient(int degree) {
        // Maps a power to its index counted from the end; degree must lie between 0 and degree(),
        // so degree 0 reads the last element.
        return coefficients[coefficients.length - 1 - degree];
    }

    FieldPolynomial negate() {
        int size = coefficients.length;
        int[] negativeCoefficients = new int[size];
        for (int i = 0; i < size; i++) {
            // Negation is field subtraction from 0, applied to each coefficient.
            negativeCoefficients[i] = field.subtract(0, coefficients[i]);
        }
        return new FieldPolynomial(field, negativeCoefficients);
    }

    FieldPolynomial subtract(FieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        return add(other.negate());
    }

    FieldPolynomial add(FieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        // Arrays are aligned at their constant terms: for lengths 4 and 2, lengthDiff is 2, the
        // first two high-order entries are copied from the longer array, and the last two are
        // summed pairwise.
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
        }
        // The constructor trims any leading zeros left when the top terms cancel.
        return new FieldPolynomial(field, sumDiff);
    }

    int[] getCoefficients() {
      // Returns the internal array itself, so writes through it change this polynomial.
      return coefficients;
    }

    /**
     * Multiplies by coefficient*x^degree: the array grows by degree trailing zeros, which shifts
     * every term up; {a,b} with degree 2 and coefficient c becomes {a*c, b*c, 0, 0}.
     */
    FieldPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        int size = coefficients.length;
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new FieldPolynomial(field, product);
    }

    FieldPolynomial multiply(FieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // A product of lengths m and n has length m+n-1; with both arrays high-to-low, the term at
        // index i times the term at index j lands at i+j and is accumulated with field addition.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new FieldPolynomial(field, product);
    }

}
