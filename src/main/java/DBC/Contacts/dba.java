package DBC.Contacts;

// TEMPORARY SKELETON: to be replaced by the real module.
public class dba extends android.app.Activity {
    public static dba mostCurrent;
    public static String _name = "", _mobile = "", _residence = "", _office = "", _indphone = "", _email = "", _address = "", _officeaddress = "", _detailslink = "", _latitude = "", _longitude = "", _image = "", _phone2 = "", _tablename = "";
    public static anywheresoftware.b4a.sql.SQL _database = null;
    public static anywheresoftware.b4a.objects.collections.List _idlist = null;
    public static int _selectedindex = 0, _rowcount = 0;
    public static String _selectedvalue12 = "", _selectedvalue13 = "", _selectedvalue14 = "", _selectedvalue15 = "", _selectedvalue16 = "", _selectedvalue17 = "", _selectedvalue18 = "", _selectedvalue19 = "", _selectedvalue20 = "", _selectedvalue21 = "", _selectedvalue22 = "", _selectedvalue23 = "", _selectedvalue24 = "", _selectedvalue25 = "", _selectedvalue26 = "", _selectedvalue27 = "";
    public static Class<?> getObject() {
        return dba.class;
    }
    public static String _process_globals() throws Exception {
        return "";
    }
}
