package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class callog extends android.app.Activity {
    public static callog mostCurrent;
    public static Class<?> getObject() {
        return callog.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
