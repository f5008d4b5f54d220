package alneno;

import java.util.Objects;

import ze.PasswordBytes;

/**
 * Generator for PBE derived keys using the methods of Pkcs5 Scheme 2.
 */
public class Pbkdf2Generator
{
    private Pbkdf2Params params;
    
    private MacEngine mac;
    
    /**
     * Base constructor over the given PBE parameters.
     *
     * @param params the PKCS5 PBE parameters to apply.
     */
    public Pbkdf2Generator(Pbkdf2Params params)
    {
        this(params, null);
    }
    
    /**
     * Base constructor over the given PBE parameters.
     *
     * @param params the PKCS5 PBE parameters to apply.
     * @param mac    an optional primitive to perform hmac operations.
     */
    public Pbkdf2Generator(Pbkdf2Params params, MacEngine mac)
    {
        this.params = params;
        this.mac = mac;
    }
    
    private byte[] deriveBlocks(MacEngine mac, byte[] salt, int iterationCount, int requiredKeyLengthBits)
    {
        
        if (salt == null)
        {
            salt = new byte[0];
        }
        
        final int hashLen = mac.getMacLength(); // length in bytes of prf output.
        
        final int numRequiredBlocks = divideRoundUp(requiredKeyLengthBits, hashLen);
        
        final int tailBlockSzBytes = requiredKeyLengthBits - (numRequiredBlocks - 1) * hashLen;
        
        byte[] derivedKey = new byte[numRequiredBlocks * hashLen];
        
        int off = 0;
        
        for (int block = 1; block <= numRequiredBlocks; block++)
        {
            computeBlock(derivedKey, off, mac, salt, iterationCount, block);
            off += hashLen;
        }
        
        return (tailBlockSzBytes < hashLen ? tailShrinkAdjustment(derivedKey, requiredKeyLengthBits) : derivedKey);
    }
    
    /**
     * Computes one block of the derived key by chaining the hmac starting from salt||INT(block#)
     * and xoring the output of every round.
     *
     * @param block               a byte array where the current derived block will be written.
     * @param outputPosition      the offset to the output block.
     * @param mac                 the underlying hmac instance.
     * @param salt                the salt.
     * @param iterationCount      the number of iterations.
     * @param oneBasedBlockNumber the block number.
     */
    private void computeBlock(byte[] block, int outputPosition, MacEngine mac,
                              byte[] salt, int iterationCount, int oneBasedBlockNumber)
    {
        
        int hLen = mac.getMacLength();
        byte[] hMacOutput = new byte[hLen];
        byte[] xorWorkingArea = new byte[salt.length + 4];
        
        System.arraycopy(salt, 0, xorWorkingArea, 0, salt.length);
        
        this.writeInt(xorWorkingArea, salt.length, oneBasedBlockNumber);
        
        /*
         * First special round, the current working area will be the salt||INT(block#)
         */
        
        for (int round = 0; round < iterationCount; round++)
        {
            
            xorWorkingArea = mac.finish(xorWorkingArea);
            
            // Xor hMacOutput and xorWorkingArea
            xorInto(hMacOutput, xorWorkingArea);
        }
        
        // Write block to output.
        System.arraycopy(hMacOutput, 0, block, outputPosition, hLen);
    }
    
    /**
     * If the dk length is not a multiple of the underlying digest then the tail end bytes are removed from the
     * multi-block output.
     *
     * @param data                the multi-block output.
     * @param requiredKeyLengthBits the required length in bytes.
     * @return a truncated byte array of requiredKeyLengthBits length.
     */
    private byte[] tailShrinkAdjustment(byte[] data, int requiredKeyLengthBits)
    {
        
        byte[] finalReturn = new byte[requiredKeyLengthBits];
        System.arraycopy(data, 0, finalReturn, 0, finalReturn.length);
        return finalReturn;
    }
    
    /**
     * Creates the mac if needed and sets its key.
     */
    private void initMac(byte[] pswd)
    {
        if (mac == null)
        {
            mac = new HmacAccumulator(params.getAlgorithm());
        }
        mac.setKey(pswd);
    }
    
    /**
     * Divide integer number and round up on any fraction.
     *
     * @param numerator   the numerator.
     * @param denominator the denominator.
     * @return a rounded up integer value.
     */
    private int divideRoundUp(int numerator, int denominator)
    {
        int result = (numerator % denominator > 0 ? 1 : 0);
        result += numerator / denominator;
        return result;
    }
    
    /**
     * Xor state of A with state of B, and update A with the result.
     *
     * @param stateA state A which will be modified to be A ^ B.
     * @param stateB state B.
     */
    private void xorInto(byte[] stateA, byte[] stateB)
    {
        for (int i = 0; i < stateA.length; i++)
        {
            stateA[i] = (byte)(stateA[i] ^ stateB[i]);
        }
    }
    
    /**
     * Writes the big endian encoding of int to the array b at offset off.
     *
     * @param b   the target array.
     * @param off the offset to write at.
     * @param i   the value to write.
     */
    protected void writeInt(byte[] b, int off, int i)
    {
        
        b[off] = (byte)(i / 0x1000000);
        b[off + 1] = (byte)(i / 0x10000);
        b[off + 2] = (byte)(i / 0x100);
        b[off + 3] = (byte)(i);
    }
    
    /**
     * Returns a derived key.
     *
     * @param password              the password.
     * @param requiredKeyLengthBits the derived key length in bytes, or 0 for the mac length.
     * @param delegate              passed on to the password encoding.
     * @return a derived key.
     */
    public byte[] deriveKey(char[] password, int requiredKeyLengthBits, boolean delegate)
    {
        
        Objects.requireNonNull(password);
        
        byte[] pswd = PasswordBytes.encode(password, delegate);
        
        initMac(pswd);
        
        int ml = (requiredKeyLengthBits == 0 ? this.mac.getMacLength() : requiredKeyLengthBits);
        
        return deriveBlocks(this.mac, params.getSalt(), params.getIterations(), ml);
    }
    
}
