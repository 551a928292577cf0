package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class actdba extends android.app.Activity {
    public static actdba mostCurrent;
    public static Class<?> getObject() {
        return actdba.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
