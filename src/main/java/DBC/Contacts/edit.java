package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class edit extends android.app.Activity {
    public static edit mostCurrent;
    public static String _currentmode = "";
    public static Class<?> getObject() {
        return edit.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
