package alneno;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accumulates input and feeds it to the underlying Hmac in blocks of at most 16 bytes.
 * <p>
 * Any finishing functions will flush the buffer to the digest function regardless of buffer size.
 * </p>
 */
public class HmacAccumulator
    implements MacEngine
{
    private String algorithm;
    
    private Mac mac;
    
    private int macLength;
    
    private ByteArrayOutputStream buffer;
    
    /**
     * Create a Hmac accumulator for the given algorithm name.
     *
     * @param algorithm the algorithm name.
     */
    public HmacAccumulator(String algorithm)
    {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(4096);
        try
        {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = mac.getMacLength();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    private void flushBuffered(int ignoreNBytesAtEnd)
    {
        byte[] flushBytes = buffer.toByteArray();
        int flushLen = flushBytes.length - ignoreNBytesAtEnd;
        int off = 0;
        while (off < flushLen)
        {
            final int segLen = (off + 16 <= flushLen ? 16 : flushLen - off);
            mac.update(flushBytes, off, segLen);
            off = off + 16;
        }
        buffer.reset();
    }
    
    @Override
    public byte[] finish(byte[] useOnEmptyBufferInput)
    {
        if (buffer.size() > 0)
        {
            flushBuffered(0);
        }
        return mac.doFinal(useOnEmptyBufferInput);
    }
    
    @Override
    public int getMacLength()
    {
        return this.macLength;
    }
    
    @Override
    public void setKey(byte[] keyBytes)
    {
        try
        {
            SecretKey key = new SecretKeySpec(keyBytes, algorithm);
            mac.init(key);
        }
        catch (InvalidKeyException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Get the final result from the HMAC, leaving out the last N bytes of the buffered input.
     *
     * @param excludeNBytesFromResult number of buffered bytes at the end to leave out.
     * @return the PRF output.
     */
    public byte[] finishTruncated(int excludeNBytesFromResult)
    {
        if (buffer.size() > 0)
        {
            flushBuffered(excludeNBytesFromResult);
        }
        return mac.doFinal();
    }
    
    /**
     * Put bytes into the accumulator.
     * If the buffer will go over 4k then flush the current buffer.
     *
     * @param inputBuffer theinput buffer.
     * @param off         the offset for data.
     * @param len         the number of bytes.
     */
    public void update(byte[] inputBuffer, int off, int len)
    {
        try
        {
            if (buffer.size() + len > 4096)
            {
                flushBuffered(0);
            }
            buffer.write(inputBuffer, off, len);
        }
        catch (IllegalStateException e)
        {
            throw new RuntimeException(e);
        }
    }
}
