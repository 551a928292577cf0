package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class upcontacts extends android.app.Activity {
    public static upcontacts mostCurrent;
    public static Class<?> getObject() {
        return upcontacts.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
