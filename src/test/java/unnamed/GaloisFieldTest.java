/*
 * Checks arithmetic mod 929 in the shared DEFAULT_FIELD and polynomial algebra over it. Sums wrap,
 * inverses multiply back to 1, and (x + 2)(3x + 5) + 7 divides back into that quotient and
 * remainder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaloisFieldTest {
    @Test
    public void computesInGf929() {
        GaloisField f = GaloisField.DEFAULT_FIELD;
        assertEquals(1, f.add(928, 2));
        assertEquals(928, f.subtract(1, 2));
        assertEquals(1, f.multiply(5, f.inverse(5)));
        assertEquals(1, f.multiply(928, f.inverse(928)));
        assertEquals(77, f.exp(f.log(77)));
        // (x + 2)(3x + 5) + 7 divided by x + 2
        FieldPolynomial divisor = new FieldPolynomial(f, new int[]{1, 2});
        FieldPolynomial p = divisor.multiply(new FieldPolynomial(f, new int[]{3, 5})).add(new FieldPolynomial(f, new int[]{7}));
        FieldPolynomial[] qr = p.divide(divisor);
        assertArrayEquals(new int[]{3, 5}, qr[0].getCoefficients());
        assertArrayEquals(new int[]{7}, qr[1].getCoefficients());
        // 927 is −2 mod 929, the root of x + 2, so only the remainder 7 is left. At 1 the value is
        // 3·8 + 7 = 31, and at 0 it is 2·5 + 7 = 17.
        assertEquals(7, p.evaluateAt(927));
        assertEquals(31, p.evaluateAt(1));
        assertEquals(17, p.evaluateAt(0));
        assertEquals("3x + 5", p.subtract(new FieldPolynomial(f, new int[]{3, 8, 12})).toString());
        assertEquals(0, new FieldPolynomial(f, new int[]{0, 0, 4}).degree());
    }
}
