// Stand-in for the ByteConverter library: hex text to bytes and bytes to big-endian ints.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    /** Two hex digits per byte. */
    public byte[] HexToBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Each group of four bytes, most significant first, as one int. */
    public int[] IntsFromBytes(byte[] bytes) {
        int[] r = new int[bytes.length / 4];
        for (int i = 0; i < r.length; i++)
            r[i] = (bytes[4 * i] & 0xFF) << 24 | (bytes[4 * i + 1] & 0xFF) << 16 | (bytes[4 * i + 2] & 0xFF) << 8 | (bytes[4 * i + 3] & 0xFF);
        return r;
    }
}
