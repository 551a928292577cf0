package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class changelog extends android.app.Activity {
    public static changelog mostCurrent;
    public static Class<?> getObject() {
        return changelog.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
