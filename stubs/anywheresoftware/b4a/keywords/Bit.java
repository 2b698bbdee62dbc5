// Stand-in for the B4A runtime: Bit, bitwise helpers on ints.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Xor(int a, int b) {
        return a ^ b;
    }

    /** Lower-case hexadecimal digits of the unsigned value, without leading zeros. */
    public static String ToHexString(int value) {
        return Integer.toHexString(value);
    }
}
