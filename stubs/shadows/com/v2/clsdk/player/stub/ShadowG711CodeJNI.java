/*
 * Stand-in for the native G.711 codec (libCmmfAudio) behind G711CodeJNI, which can't be had: a
 * working encoder and decoder of 16-bit PCM, written from ITU-T G.711. dataType is the law's RTP
 * payload type (RFC 3551): 8 is PCMA, A-law; 0 is PCMU, mu-law, as is any other value.
 */
package com.v2.clsdk.player.stub;

import com.pelderex.audio.utils.G711CodeJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = G711CodeJNI.class, isInAndroidSdk = false)
public class ShadowG711CodeJNI {
    private static final int PCMA = 8;

    @Implementation
    protected static short[] G711Decoder(byte[] buf, int dataType) {
        short[] pcm = new short[buf.length];
        for (int i = 0; i < buf.length; i++) {
            pcm[i] = dataType == PCMA ? decodeALaw(buf[i]) : decodeMuLaw(buf[i]);
        }
        return pcm;
    }

    @Implementation
    protected static byte[] G711Encoder(short[] preBuf, int dataType) {
        byte[] codes = new byte[preBuf.length];
        for (int i = 0; i < preBuf.length; i++) {
            codes[i] = dataType == PCMA ? encodeALaw(preBuf[i]) : encodeMuLaw(preBuf[i]);
        }
        return codes;
    }

    /** A-law: 13-bit magnitude in 8 segments of 16 steps, sign bit set for positive, even bits inverted. */
    private static byte encodeALaw(short sample) {
        int magnitude = sample >> 3;
        int sign = 0x80;
        if (magnitude < 0) {
            magnitude = -magnitude - 1;
            sign = 0;
        }
        int segment = 0;
        while (segment < 7 && magnitude >= (32 << segment)) {
            segment++;
        }
        int step = (magnitude >> (segment < 2 ? 1 : segment)) & 0x0F;
        return (byte) ((sign | segment << 4 | step) ^ 0x55);
    }

    private static short decodeALaw(byte code) {
        int value = (code ^ 0x55) & 0xFF;
        int segment = (value >> 4) & 0x07;
        int magnitude = ((value & 0x0F) << 4) + (segment == 0 ? 8 : 0x108);
        if (segment > 1) {
            magnitude <<= segment - 1;
        }
        return (short) ((value & 0x80) != 0 ? magnitude : -magnitude);
    }

    /** mu-law: 14-bit magnitude plus a bias of 33, in 8 segments of 16 steps, all bits inverted. */
    private static byte encodeMuLaw(short sample) {
        int magnitude = sample >> 2;
        int mask = 0xFF;
        if (magnitude < 0) {
            magnitude = -magnitude;
            mask = 0x7F;
        }
        magnitude = Math.min(magnitude + 33, 0x1FFF);
        int segment = 0;
        while (segment < 7 && magnitude >= (64 << segment)) {
            segment++;
        }
        return (byte) ((segment << 4 | (magnitude >> (segment + 1)) & 0x0F) ^ mask);
    }

    private static short decodeMuLaw(byte code) {
        int value = ~code & 0xFF;
        int magnitude = (((value & 0x0F) << 3) + 0x84) << ((value >> 4) & 0x07);
        return (short) ((value & 0x80) != 0 ? 0x84 - magnitude : magnitude - 0x84);
    }
}
