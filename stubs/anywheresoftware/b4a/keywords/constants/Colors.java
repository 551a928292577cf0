// Stand-in for B4A's anywheresoftware.b4a.keywords.constants.Colors.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int White = 0xFFFFFFFF;
    public static final int DarkGray = 0xFF444444;
    public static final int Transparent = 0;
}
