/*
 * Corrects a received Reed-Solomon codeword in place over the default Galois field. decode
 * computes the syndromes and returns 0 if they all vanish. Otherwise it runs the Euclidean
 * algorithm to get the error locator and evaluator, finds error positions by Chien search and
 * their values by Forney's formula, then subtracts each value at its position. Failures such as
 * too many errors surface as a ChecksumException, and the return value is the number of corrected
 * symbols.
 */
package reedsolomon;

import com.google.zxing.ChecksumException;

/**
 * <p>Implements Reed-Solomon decoding, as the name implies.</p>
 */
public final class ReedSolomonDecoder {

    /**
     * 伽罗瓦域算法
     */
    private final GaloisField field = GaloisField.DEFAULT;

    private int[] findErrorLocations(final GenericGFPoly errorLocator) throws ChecksumException {
        // This is a direct application of Chien's search
        int numErrors = errorLocator.d();
        int[] result = new int[numErrors];
        int e = 0;
        // Tries every nonzero field element, stopping early once numErrors matches are found, and
        // stores the inverse of each match as an error location.
        for (int i = 1; i < this.field.getSize() && e < numErrors; i++) {
            if (errorLocator.b(i) == 0) {
                result[e] = this.field.inverse(i);
                e++;
            }
        }
        // Finding fewer matches than errorLocator.d() makes the block uncorrectable.
        if (e != numErrors) {
            throw ChecksumException.getChecksumInstance();
        }
        return result;
    }

    private int[] findErrorMagnitudes(final GenericGFPoly errorEvaluator, final GenericGFPoly errorLocator, int[] errorLocations) {
        // This is directly applying Forney's Formula
        int s = errorLocations.length;
        if (errorLocator.d() < 1) {
            return new int[0];
        }

        // 错误定位多项式次数
        int degree = errorLocator.d();
        // 错误定位多项式导数的系数
        final int[] derivativeCoefficients = new int[degree];

        // Fills the derivative's coefficient array from the far end. For degree 2, index 1 gets
        // multiply(1, c(1)) and index 0 gets multiply(2, c(2)).
        for (int i = 1; i <= degree; i++) {
            derivativeCoefficients[degree - i] = this.field.multiply(i, errorLocator.c(i));
        }

        GenericGFPoly errorLocatorDerivative = new GenericGFPoly(this.field, derivativeCoefficients);

        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            // 错误位置的逆元
            int xiInverse = this.field.inverse(errorLocations[i]);
            // 0 减去错误值多项式在该点的值
            int numerator = this.field.subtract(0, errorEvaluator.b(xiInverse));
            // 导数在该点的值的逆元
            int denominator = this.field.inverse(errorLocatorDerivative.b(xiInverse));
            // 错误值
            result[i] = this.field.multiply(numerator, denominator);
        }
        return result;
    }

    /**
     * 欧几里得算法
     */
    private GenericGFPoly[] runEuclidean(GenericGFPoly a, GenericGFPoly b, int R) throws ChecksumException {

        // Assume a's degree is >= b's
        if (a.d() < b.d()) {
            GenericGFPoly temp = a;
            a = b;
            b = temp;
        }

        GenericGFPoly rLast = a;
        GenericGFPoly r = b;
        GenericGFPoly sLast = this.field.getZero();
        GenericGFPoly s = this.field.getOne();

        // Stops once the remainder's degree drops below half the syndrome count; with R = 10 the
        // loop ends when r.d() is 4 or less.
        while (r.d() >= R / 2) {
            GenericGFPoly rLastLast = rLast;
            GenericGFPoly sLastLast = sLast;
            rLast = r;
            sLast = s;
            // A zero divisor would leave the next division without meaning, so decoding aborts
            // here.
            if (rLast.e()) {
                // Oops, Euclidean algorithm already terminated?
                throw ChecksumException.getChecksumInstance();
            }
            r = rLastLast;
            GenericGFPoly q = this.field.getZero();
            int leadingTerm = rLast.c(rLast.d());
            int dltInverse = this.field.inverse(leadingTerm);
            // Long division of the older remainder by rLast, building the quotient q one leading
            // term at a time.
            while (r.d() >= rLast.d() && !r.e()) {
                int degreeDiff = r.d() - rLast.d();
                int scale = this.field.multiply(r.c(r.d()), dltInverse);
                q = q.a(this.field.buildMonomial(degreeDiff, scale));
                r = r.j(rLast.h(degreeDiff, scale));
            }

            s = q.g(sLast).j(sLastLast).i();
        }

        int sigmaTildeAtZero = s.c(0);
        // A zero constant term cannot be normalized away, so decoding fails.
        if (sigmaTildeAtZero == 0) {
            throw ChecksumException.getChecksumInstance();
        }

        // Scaling both outputs by the inverse of that term keeps sigma and omega consistent while
        // making sigma's constant term 1.
        int inverse = this.field.inverse(sigmaTildeAtZero);
        GenericGFPoly sigma = s.f(inverse);
        GenericGFPoly omega = r.f(inverse);
        return new GenericGFPoly[]{sigma, omega};
    }

    public int decode(int[] received, int twoS, int[] erasures) throws ChecksumException {
        // 将原始数据转换为多项式
        GenericGFPoly poly = new GenericGFPoly(this.field, received);
        // 初始化伴随式
        int[] syndromeCoefficients = new int[twoS];

        boolean noError = true;
        // Syndrome i lands at index twoS - i. With twoS = 4, the evaluation at exp(4) goes to
        // index 0 and the one at exp(1) to index 3.
        for (int i = twoS; i > 0; i--) {
            // 计算伴随式
            int eval = poly.b(this.field.exp(i));
            syndromeCoefficients[twoS - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // No nonzero syndrome means there is nothing to correct, so received is left untouched.
        if (noError) {
            return 0;
        }
        GenericGFPoly knownErrors = this.field.getOne();
        // 由擦除位置构造已知错误多项式（后续未使用）
        if (erasures != null) {
            for (int erasure : erasures) {
                int b = this.field.exp(received.length - 1 - erasure);
                GaloisField galoisField = this.field;
                GenericGFPoly term = new GenericGFPoly(galoisField, new int[]{galoisField.subtract(0, b), 1});
                knownErrors = knownErrors.g(term);
            }
        }
        GenericGFPoly syndrome = new GenericGFPoly(this.field, syndromeCoefficients);

        GenericGFPoly[] sigmaOmega = runEuclidean(this.field.buildMonomial(twoS, 1), syndrome, twoS);
        GenericGFPoly sigma = sigmaOmega[0];
        GenericGFPoly omega = sigmaOmega[1];

        int[] errorLocations = findErrorLocations(sigma);
        int[] errorMagnitudes = findErrorMagnitudes(omega, sigma, errorLocations);

        for (int i = 0; i < errorLocations.length; i++) {
            // Maps a location back to an array index counted from the end. With 20 symbols and a
            // log of 3 the index is 16; a log beyond the array length gives a negative index and
            // fails.
            int position = received.length - 1 - this.field.log(errorLocations[i]);
            if (position < 0) {
                throw ChecksumException.getChecksumInstance();
            }
            // The correction is written back into the caller's array.
            received[position] = this.field.subtract(received[position], errorMagnitudes[i]);
        }
        return errorLocations.length;
    }
}
