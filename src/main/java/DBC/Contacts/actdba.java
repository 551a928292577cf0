/*
 * An activity class with no behaviour: getObject returns its class and _process_globals does
 * nothing.
 */
package DBC.Contacts;

public class actdba extends android.app.Activity {
    public static actdba mostCurrent;
    public static Class<?> getObject() {
        return actdba.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
