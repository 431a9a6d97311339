/*
 * Round-trips a signal through the G.711 encoder and decoder for both laws and checks the codes
 * each gives for silence. PCMU and PCMA carry G.711's RTP payload type numbers, 0 for mu-law and 8
 * for A-law. The decoder must return one sample per code, each within the law's step size.
 */
package com.pelderex.audio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class G711CodeJNITest {
    private static final int PCMU = 0;
    private static final int PCMA = 8;

    /** A 1 kHz tone at 8 kHz that sweeps the whole 16-bit range, and back through each law. */
    @Test
    public void roundTripsASignalWithinTheLawsQuantisationError() {
        short[] tone = new short[800];
        for (int i = 0; i < tone.length; i++) {
            // Integer division comes first: at i = 799 the amplitude is 32767 * 799 / 800 = 32726,
            // and at 8000 samples a second one cycle spans 8 samples.
            tone[i] = (short) (32767 * i / tone.length * Math.sin(2 * Math.PI * 1000 * i / 8000.0));
        }
        for (int law : new int[] {PCMU, PCMA}) {
            byte[] codes = G711CodeJNI.G711Encoder(tone, law);
            short[] decoded = G711CodeJNI.G711Decoder(codes, law);
            assertEquals(tone.length, decoded.length);
            for (int i = 0; i < tone.length; i++) {
                // The error bound grows with the sample, so 16000 may be off by 16000 / 32 + 8 =
                // 508; the message names the law and the pair that failed.
                assertTrue(law + ": " + tone[i] + " -> " + decoded[i], Math.abs(decoded[i] - tone[i]) <= Math.abs(tone[i]) / 32 + 8);
            }
        }
        // A zero sample must encode to each law's silence byte.
        assertEquals((byte) 0xFF, G711CodeJNI.G711Encoder(new short[] {0}, PCMU)[0]);
        assertEquals((byte) 0xD5, G711CodeJNI.G711Encoder(new short[] {0}, PCMA)[0]);
    }
}
