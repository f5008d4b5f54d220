package reedsolomon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReedSolomonDecoderTest {
    @Test
    public void correctsTwoErrorsOfACodeword() throws Exception {
        // All zeros is a codeword of every linear code; two symbols are damaged.
        int[] received = new int[20];
        received[3] = 500;
        received[17] = 12;

        int corrected = new ReedSolomonDecoder().decode(received, 8, null);

        assertEquals(2, corrected);
        assertArrayEquals(new int[20], received);
    }
}
