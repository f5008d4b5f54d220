// Stand-in (stubs/): polynomials over GaloisField for reedsolomon.ReedSolomonDecoder.
package reedsolomon;

/**
 * Polynomial over a GaloisField, highest degree first.
 * d = degree, e = isZero, c = coefficient, b = evaluateAt, a = add, j = subtract,
 * g = multiply(poly), f = multiply(scalar), h = multiplyByMonomial, i = negative.
 */
public final class GenericGFPoly {
    private final GaloisField field;
    private final int[] coefficients;

    public GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        this.coefficients = firstNonZero == 0 ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
    }

    public int d() {
        return coefficients.length - 1;
    }

    public boolean e() {
        return coefficients[0] == 0;
    }

    public int c(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public int b(int a) {
        if (a == 0) {
            return c(0);
        }
        int result = 0;
        for (int coefficient : coefficients) {
            result = field.add(field.multiply(a, result), coefficient);
        }
        return result;
    }

    public GenericGFPoly a(GenericGFPoly other) {
        if (e()) {
            return other;
        }
        if (other.e()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new GenericGFPoly(field, sum);
    }

    public GenericGFPoly j(GenericGFPoly other) {
        return other.e() ? this : a(other.i());
    }

    public GenericGFPoly g(GenericGFPoly other) {
        if (e() || other.e()) {
            return field.getZero();
        }
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int k = 0; k < other.coefficients.length; k++) {
                product[i + k] = field.add(product[i + k], field.multiply(coefficients[i], other.coefficients[k]));
            }
        }
        return new GenericGFPoly(field, product);
    }

    public GenericGFPoly i() {
        int[] negative = new int[coefficients.length];
        for (int k = 0; k < coefficients.length; k++) {
            negative[k] = field.subtract(0, coefficients[k]);
        }
        return new GenericGFPoly(field, negative);
    }

    public GenericGFPoly f(int scalar) {
        return h(0, scalar);
    }

    public GenericGFPoly h(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        int[] product = new int[coefficients.length + degree];
        for (int k = 0; k < coefficients.length; k++) {
            product[k] = field.multiply(coefficients[k], coefficient);
        }
        return new GenericGFPoly(field, product);
    }
}
