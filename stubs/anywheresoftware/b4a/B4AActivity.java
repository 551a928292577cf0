// Stand-in for B4A's anywheresoftware.b4a.B4AActivity: what every generated activity implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
