package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class filter extends android.app.Activity {
    public static filter mostCurrent;
    public static boolean _filterapplied = false;
    public static String _filterwhere = "";
    public static Class<?> getObject() {
        return filter.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
