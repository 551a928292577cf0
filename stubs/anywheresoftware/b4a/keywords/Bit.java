// Stand-in for B4A's anywheresoftware.b4a.keywords.Bit.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
