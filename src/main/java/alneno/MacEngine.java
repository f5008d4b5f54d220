package alneno;

/**
 * This is the package local interface for Mac implementations.
 */
interface MacEngine
{
    
    /**
     * Performs the final round of the MAC over the given input.
     *
     * @param iCount the final input bytes.
     * @return A byte array representing the output of the PRF.
     */
    
    public byte[] finish(byte[] iCount);
    
    /**
     * Return the length of the underlying MAC function.
     *
     * @return the MAC length in bytes.
     */
    public int getMacLength();
    
    /**
     * Sets the key of the underlying MAC.
     *
     * @param keyBytes the key bytes.
     */
    public void setKey(byte[] keyBytes);
}
