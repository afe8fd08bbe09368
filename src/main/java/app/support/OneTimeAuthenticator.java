/*
 * Computes a Poly1305 tag. Key bytes 0 to 15 form a clamped multiplier r and bytes 16 to 31 an
 * addend s. Each 16-byte block is folded into an accumulator h as (h + block) * r modulo 2^130 -
 * 5, and s is added modulo 2^128 at the end. The values r and h are held as five 26-bit limbs in
 * longs, so the products and their sums fit in 64 bits.
 */
package app.support;

import java.util.Arrays;

/**
 * Poly1305 one-time authenticator.
 */
public abstract class OneTimeAuthenticator {

    /**
     * Computes Poly1305 authenticator tag.
     * @param key 32-byte one-time key.
     * @param message Plaintext message to authenticate.
     * @return 16-byte authenticator tag.
     * @throws IllegalArgumentException if key length is not 32 bytes.
     */
    public static byte[] computeTag(byte[] key, byte[] message) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Each limb comes from an overlapping 4-byte window shifted to bit 0, 26, 52, 78 or 104.
        // The masks also clamp r as the algorithm requires.
        long r0 = readUnsignedLe32(0, key) & 67108863;
        long r1 = readUnsignedLe32(3, key) >> 2 & 67108611;
        long r2 = readUnsignedLe32(6, key) >> 4 & 67092735;
        long r3 = readUnsignedLe32(9, key) >> 6 & 66076671;
        long r4 = readUnsignedLe32(12, key) >> 8 & 1048575;
        // Because 2^130 is congruent to 5 modulo 2^130 - 5, terms that overflow the top limb wrap
        // around multiplied by 5, so these premultiplied limbs stand in for r1 to r4.
        long s1 = r1 * 5L, s2 = r2 * 5L, s3 = r3 * 5L, s4 = r4 * 5L;
        int offset = 0;
        long h0 = 0, h1 = 0, h2 = 0, h3 = 0, h4 = 0, c = 0;
        int remaining = message.length;
        byte[] block = new byte[17];
        // An empty message skips the loop, so the tag equals s.
        while (offset < message.length) {
            int blockSize = Math.min(16, remaining);
            System.arraycopy(message, offset, block, 0, blockSize);
            block[blockSize] = 0x1;
            // A short final block gets its 0x01 marker right after its data and zeros after that.
            // For a 3-byte tail the marker is bit 24 and block[16] stays 0, while a full block
            // puts the marker at block[16], bit 128.
            if (blockSize != 16) {
                Arrays.fill(block, blockSize + 1, 17, (byte) 0);
            }
            h0 += (readUnsignedLe32(0, block) & 67108863);
            h1 += (readUnsignedLe32(3, block) >> 2 & 67108863);
            h2 += (readUnsignedLe32(6, block) >> 4 & 67108863);
            h3 += (readUnsignedLe32(9, block) >> 6 & 67108863);
            h4 += ((readUnsignedLe32(12, block) >> 8) & 67108863 | (((long) block[16]) << 24));
            long a2 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1;
            long a3 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2;
            long a4 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3;
            long a5 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4;
            long a6 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0;
            // The carry pass brings each limb back to 26 bits, and the carry out of the top limb
            // re-enters h0 multiplied by 5.
            c = a2 >> 26;
            h0 = a2 & 67108863;
            a3 += c;
            c = a3 >> 26;
            h1 = a3 & 67108863;
            a4 += c;
            c = a4 >> 26;
            h2 = a4 & 67108863;
            a5 += c;
            c = a5 >> 26;
            h3 = a5 & 67108863;
            a6 += c;
            c = a6 >> 26;
            h4 = a6 & 67108863;
            h0 += c * 5;
            c = h0 >> 26;
            h0 &= 67108863;
            h1 += c;
            offset += 16;
            remaining -= 16;
        }
        h2 += (h1 >> 26);
        h1 &= 67108863;
        h3 += (h2 >> 26);
        h2 &= 67108863;
        h4 += (h3 >> 26);
        h3 &= 67108863;
        h0 += (h4 >> 26) * 5;
        h4 &= 67108863;
        h1 += (h0 >> 26);
        h0 &= 67108863;
        // g = h + 5 - 2^130, which is h minus the modulus; the sign of g4 below decides whether h
        // needs one more subtraction.
        long g0 = h0 + 5;
        c = g0 >> 26;
        g0 &= 67108863;
        long g1 = h1 + c;
        c = g1 >> 26;
        g1 &= 67108863;
        long g2 = h2 + c;
        c = g2 >> 26;
        g2 &= 67108863;
        long g3 = h3 + c;
        c = g3 >> 26;
        g3 &= 67108863;
        long g4 = h4 + c - (1 << 26);
        // All ones when h is below the modulus (keep h), otherwise zero (take g).
        long mask = (g4 >> 63);
        h0 &= mask;
        h1 &= mask;
        h2 &= mask;
        h3 &= mask;
        h4 &= mask;
        g0 &= ~mask;
        g1 &= ~mask;
        g2 &= ~mask;
        g3 &= ~mask;
        g4 &= ~mask;
        h0 = (h0 | g0);
        h1 = (h1 | g1);
        h2 = (h2 | g2);
        h3 = (h3 | g3);
        h4 = (h4 | g4);
        // Repacks the five limbs into four 32-bit words; for example, f0 takes h0 plus the low 6
        // bits of h1.
        long f0 = ((h0) | (h1 << 26)) & 4294967295L;
        long f1 = ((h1 >> 6) | (h2 << 20)) & 4294967295L;
        long f2 = ((h2 >> 12) | (h3 << 14)) & 4294967295L;
        long f3 = ((h3 >> 18) | (h4 << 8)) & 4294967295L;
        // Adds s word by word, carrying bit 32 forward; the carry out of f3 is dropped, which
        // gives the sum modulo 2^128.
        long t0 = f0 + readUnsignedLe32(16, key);
        f0 = t0 & 4294967295L;
        long t1 = f1 + readUnsignedLe32(20, key) + (t0 >> 32);
        f1 = t1 & 4294967295L;
        long t2 = f2 + readUnsignedLe32(24, key) + (t1 >> 32);
        f2 = t2 & 4294967295L;
        f3 = (f3 + readUnsignedLe32(28, key) + (t2 >> 32)) & 4294967295L;
        byte[] result = new byte[16];
        writeLe32(result, f0, 0);
        writeLe32(result, f1, 4);
        writeLe32(result, f2, 8);
        writeLe32(result, f3, 12);
        return result;
    }

    public static long readUnsignedLe32(int offset, byte[] bytes) {
        // The OR is computed as an int, so a top byte of 0x80 or more makes it negative. The mask
        // below removes the sign extension, so FF FF FF FF gives 4294967295.
        long result = (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8) | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
        return result & 0xFFFFFFFFL;
    }

    /**
     * Writes the low 32 bits of value into bytes[offset] to bytes[offset + 3], least significant
     * byte first.
     */
    public static void writeLe32(byte[] bytes, long value, int offset) {
        int size = 4;
        for (int i = 0; i < size; i++) {
            bytes[offset + i] = (byte) (value & 0xFF);
            value >>= 8;
        }
    }
}
