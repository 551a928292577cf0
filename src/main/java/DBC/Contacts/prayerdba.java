/*
 * An activity class with no behaviour: getObject returns its class and _process_globals does
 * nothing.
 */
package DBC.Contacts;

public class prayerdba extends android.app.Activity {
    public static prayerdba mostCurrent;
    public static Class<?> getObject() {
        return prayerdba.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
