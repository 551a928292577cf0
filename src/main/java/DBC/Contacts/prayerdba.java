package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class prayerdba extends android.app.Activity {
    public static prayerdba mostCurrent;
    public static Class<?> getObject() {
        return prayerdba.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
