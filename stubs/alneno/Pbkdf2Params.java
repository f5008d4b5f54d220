// Stand-in (stubs/): the PBKDF2 parameters that alneno.Pbkdf2Generator reads.
package alneno;

/**
 * PBKDF2 parameters: HMAC algorithm name, salt and iteration count.
 */
public class Pbkdf2Params {
    private final String algorithm;
    private final byte[] salt;
    private final int iterations;

    public Pbkdf2Params(String algorithm, byte[] salt, int iterations) {
        this.algorithm = algorithm;
        this.salt = salt;
        this.iterations = iterations;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterations() {
        return iterations;
    }
}
