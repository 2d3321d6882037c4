package app.net;

/**
 * A Java Base64 alphabet encoder.
 */
public final class Base64Encoder {
    /**
     * The 64 encoding characters in standard order; a character's position is its 6-bit value.
     */
    public static final char[] ALPHABET = new char[64];
    /**
     * Covers only ASCII (0-127); every slot not holding an alphabet character stays -1.
     */
    public static final byte[] DECODE_TABLE = new byte[128];

    // Static block to populate the ALPHABET and DECODE_TABLE arrays
    static {
        int i = 0;

        // Populate ALPHABET array (A-Z)
        for (char c = 'A'; c <= 'Z'; c++) {
            ALPHABET[i++] = c;
        }

        // Populate ALPHABET array (a-z)
        for (char c = 'a'; c <= 'z'; c++) {
            ALPHABET[i++] = c;
        }

        // Populate ALPHABET array (0-9)
        for (char c = '0'; c <= '9'; c++) {
            ALPHABET[i++] = c;
        }

        // Populate ALPHABET array with special characters
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';

        // Initialize DECODE_TABLE to -1 for all indexes
        for (int j = 0; j < DECODE_TABLE.length; j++) {
            DECODE_TABLE[j] = -1;
        }

        // Populate DECODE_TABLE with index values based on ALPHABET
        for (int j = 0; j < 64; j++) {
            // Indexing by char works because every alphabet character is below 128.
            DECODE_TABLE[ALPHABET[j]] = (byte) j;
        }
    }

    /**
     * Encode the string to a character string.
     * 
     * @param str the plain text string input
     * @return the encoded string output
     */
    public static String encode(String str) {
        // Encodes the bytes of the platform default charset.
        byte[] in = str.getBytes();
        int iLen = in.length;
        // Example: 4 input bytes give (16+2)/3 = 6 data characters and ((4+2)/3)*4 = 8 total, so
        // the last 2 are '='.
        int oDataLen = (iLen * 4 + 2) / 3; // output length without padding
        int oLen = ((iLen + 2) / 3) * 4; // output length including padding
        char[] out = new char[oLen];
        int ip = 0;
        int op = 0;

        while (ip < iLen) {
            // Masking with 0xff stops negative bytes from sign-extending into the shifted bits.
            int i0 = in[ip++] & 0xff;
            // Bytes past the end of the input count as zero so a final partial group can still be
            // split.
            int i1 = ip < iLen ? in[ip++] & 0xff : 0;
            int i2 = ip < iLen ? in[ip++] & 0xff : 0;

            int o0 = i0 >>> 2;
            int o1 = ((i0 & 0x3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;

            out[op++] = ALPHABET[o0];
            out[op++] = ALPHABET[o1];
            // Positions at or past the data length are padding.
            out[op] = op < oDataLen ? ALPHABET[o2] : '=';
            op++;
            out[op] = op < oDataLen ? ALPHABET[o3] : '=';
            op++;
        }

        return new String(out);
    }
}
