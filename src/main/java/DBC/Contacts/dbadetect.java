/*
 * Runs as an Android service that listens for phone-state changes. When a call rings, it looks the
 * caller's number up in a local SQLite contacts database and shows the matching name in a custom
 * toast. The Android lifecycle callbacks feed the B4A runtime in processBA, which dispatches by
 * name to the underscore-prefixed static subs such as service_create and service_start. Shared
 * state lives in static fields that _process_globals fills, so the database handle, phone listener
 * and column-name table serve every call. The nested receiver forwards broadcasts into the
 * service, and each name found is written at the top of a text call log.
 */
package DBC.Contacts;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.sql.SQL;

import com.rootsoft.customtoast.CustomToast;

import java.lang.reflect.Method;
import java.util.Arrays;

public class dbadetect extends Service {
    /**
     * Set to the live instance in onCreate and cleared in onDestroy; the static subs reach the
     * instance's ServiceHelper through it, so they may run only while the service exists.
     */
    static dbadetect mostCurrent;
    /**
     * Built once per process on the first onCreate and reused by later service instances; it holds
     * the sub lookup table and raises named events.
     */
    public static BA processBA;
    public static PhoneEvents phoneEvents = null;
    public static Phone.PhoneId phoneId = null;
    public static preferenceactivity.PreferenceManager prefManager = null;
    public static SQL sql = null;
    public static RuntimePermissions runtimePermissions = null;
    public static String dirInternal = "";
    public static String dbFileName = "";
    public static String tableName = "";
    public static int lastCallState = 0;
    public static int state = 0;
    /**
     * Set to 16 in _process_globals and used as the length of columnNames, queryPartsB and
     * queryPartsC, which are parallel by index.
     */
    public static int columnCount = 0;
    /**
     * Indexed by column position; _recordcall reads index 1 as the returned name column and
     * indexes 2 to 6 as the searched columns.
     */
    public static String[] columnNames = null;
    public static String[] queryPartsB = null;
    public static String[] queryPartsC = null;
    /**
     * Holds the last name found by _recordcall and keeps it after the call returns.
     */
    public static String contactName = "";
    public static CustomToast toast = null;
    public static Reflection reflection = null;
    public static int sdkVersion = 0;
    /**
     * Rebuilt for every instance in onCreate; service_create turns its automatic foreground mode
     * on and service_start and service_destroy turn it off.
     */
    private ServiceHelper _service;
    public Common __c = null;
    public main _main = null;
    public edit _edit = null;
    public filter _filter = null;
    public connect _connect = null;
    public dba _dba = null;
    public dcba _dcba = null;
    public eba _eba = null;
    public details _details = null;
    public httputils2service _httputils2service = null;
    public actdba _actdba = null;
    public callog _callog = null;
    public changelog _changelog = null;
    public prayerdba _prayerdba = null;
    public upcontacts _upcontacts = null;

    /**
     * Returns the class object rather than an instance, so callers get a handle even when no
     * service is running.
     */
    public static Class<?> getObject() {
        return dbadetect.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime object, so process globals are
        // initialized once and survive service restarts.
        if (processBA == null) {
            processBA = new BA(this, null, null, "DBC.Contacts", "DBC.Contacts.dbadetect");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up main.initializeProcessGlobals by package name and calls it by
                // reflection; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so events such as service_create and service_start
            // can be dispatched by name.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        // A fresh helper is attached even when processBA already exists, since each service
        // instance needs its own.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "DBC.Contacts.dbadetect", processBA, _service,
                    Common.Density);
        }
        // When this returns false, service_create is not raised here; the deferred path in
        // onStartCommand raises it later instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (dbadetect) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Legacy entry point; forwards with zero flags and start id, which onStartCommand only
        // passes on to the hook.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the starter helper can proceed now it runs handleStart through the first runnable;
        // otherwise the second runnable waits for layout and raises service_create before
        // handleStart, so creation still precedes start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                dbadetect.this.handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    dbadetect.processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (dbadetect) Create **");
                    dbadetect.processBA.raiseEvent(null, "service_create");
                    dbadetect.this.handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // The system does not recreate this service after killing it; it only runs again on a new
        // start request.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (dbadetect) Start **");
        // If service_start takes a parameter it gets the start intent wrapped; if not it is called
        // bare, and with no such sub nothing runs.
        Method method = processBA.htSubs.get("service_start");
        if (method != null) {
            if (method.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", wrapper);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (dbadetect) Destroy **");
        // Raised before mostCurrent is cleared, because _service_destroy reaches the helper
        // through mostCurrent.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service can only be started.
        return null;
    }

    /**
     * Receives phone-state events through the PE prefix given in service_create. switchObjectToInt
     * maps OFFHOOK to 0, RINGING to 1 and anything else to -1, so state RINGING with number
     * 5551234 calls _recordcall("5551234", "RINGING") and every other state does nothing.
     */
    public static String _pe_phonestatechanged(String _state, String _number, IntentWrapper _intent) throws Exception {
        switch (BA.switchObjectToInt(_state, "OFFHOOK", "RINGING")) {
            case 1:
                {
                    // only a ringing (incoming) call is recorded
                    _recordcall(_number, _state);
                    break;
                }
            default:
                break;
        }
        return "";
    }

    /**
     * Resets every shared static; each string table is sized by columnCount and filled with empty
     * strings first, so an index not assigned afterwards reads as empty rather than null.
     */
    public static String _process_globals() throws Exception {
        phoneEvents = new PhoneEvents();
        phoneId = new Phone.PhoneId();
        prefManager = new preferenceactivity.PreferenceManager();
        sql = new SQL();
        runtimePermissions = new RuntimePermissions();
        dirInternal = File.getDirInternal();
        dbFileName = "persons.db";
        tableName = "DBA";
        lastCallState = -1;
        state = 0;
        columnCount = 16;
        columnNames = new String[columnCount];
        Arrays.fill(columnNames, "");
        // Indexes 0 and 7 to 15 come from BA.__b calls and are assigned out of index order;
        // indexes 1 to 6 are plain column names used by _recordcall.
        columnNames[0] = BA.__b(new byte[]{}, 155602);
        columnNames[1] = "Name";
        columnNames[2] = "Mobile";
        columnNames[3] = "Residence";
        columnNames[4] = "Office";
        columnNames[5] = "IndPhone";
        columnNames[6] = "Email";
        columnNames[7] = BA.__b(new byte[]{}, 47);
        columnNames[8] = BA.__b(new byte[]{}, 258033);
        columnNames[9] = BA.__b(new byte[]{}, 176703);
        columnNames[12] = BA.__b(new byte[]{}, 752737);
        columnNames[13] = BA.__b(new byte[]{}, 555473);
        columnNames[14] = BA.__b(new byte[]{}, 867170);
        columnNames[15] = BA.__b(new byte[]{}, 565766);
        columnNames[10] = BA.__b(new byte[]{}, 20319);
        columnNames[11] = BA.__b(new byte[]{}, 470742);
        // Built the same way as columnNames, with one entry for each column index.
        queryPartsB = new String[columnCount];
        Arrays.fill(queryPartsB, "");
        queryPartsB[0] = BA.__b(new byte[]{}, 348962);
        queryPartsB[1] = BA.__b(new byte[]{}, 213550);
        queryPartsB[2] = BA.__b(new byte[]{}, 110321);
        queryPartsB[3] = BA.__b(new byte[]{}, 980912);
        queryPartsB[4] = BA.__b(new byte[]{}, 999901);
        queryPartsB[5] = BA.__b(new byte[]{}, 49334);
        queryPartsB[6] = BA.__b(new byte[]{}, 311973);
        queryPartsB[7] = BA.__b(new byte[]{}, 223736);
        queryPartsB[8] = BA.__b(new byte[]{}, 324983);
        queryPartsB[9] = BA.__b(new byte[]{}, 907692);
        queryPartsB[12] = BA.__b(new byte[]{}, 83137);
        queryPartsB[13] = BA.__b(new byte[]{}, 870029);
        queryPartsB[14] = BA.__b(new byte[]{}, 187565);
        queryPartsB[15] = BA.__b(new byte[]{}, 773616);
        queryPartsB[10] = BA.__b(new byte[]{}, 623098);
        queryPartsB[11] = BA.__b(new byte[]{}, 635885);
        queryPartsC = new String[columnCount];
        Arrays.fill(queryPartsC, "");
        queryPartsC[0] = BA.__b(new byte[]{}, 869982);
        queryPartsC[1] = BA.__b(new byte[]{}, 83179);
        queryPartsC[2] = BA.__b(new byte[]{}, 175672);
        queryPartsC[3] = BA.__b(new byte[]{}, 91245);
        queryPartsC[4] = BA.__b(new byte[]{}, 932828);
        queryPartsC[5] = BA.__b(new byte[]{}, 41406);
        queryPartsC[6] = BA.__b(new byte[]{}, 673128);
        queryPartsC[7] = BA.__b(new byte[]{}, 679411);
        queryPartsC[8] = BA.__b(new byte[]{}, 354766);
        queryPartsC[9] = BA.__b(new byte[]{}, 724247);
        queryPartsC[12] = BA.__b(new byte[]{}, 872554);
        queryPartsC[13] = BA.__b(new byte[]{}, 982634);
        queryPartsC[14] = BA.__b(new byte[]{}, 960578);
        queryPartsC[15] = BA.__b(new byte[]{}, 459408);
        queryPartsC[10] = BA.__b(new byte[]{}, 68686);
        queryPartsC[11] = BA.__b(new byte[]{}, 537214);
        contactName = "";
        toast = new CustomToast();
        reflection = new Reflection();
        sdkVersion = 0;
        return "";
    }

    public static String _service_create() throws Exception {
        ServiceHelper _servicehelper = mostCurrent._service;
        // Turns on the helper's automatic foreground handling, which service_start and
        // service_destroy stop again.
        _servicehelper.AutomaticForegroundMode = 3;
        // Reads Build.VERSION.SDK_INT through reflection and narrows the returned object to int.
        sdkVersion = (int) BA.ObjectToNumber(reflection.GetStaticField("android.os.Build$VERSION", "SDK_INT"));
        // Routes phone-state events to _pe_phonestatechanged through the PE prefix; StopListening
        // in service_destroy ends this.
        phoneEvents.InitializeWithPhoneState(processBA, "PE", phoneId);
        toast.Initialize(processBA);
        // copy the bundled database on first run
        if (!File.Exists(dirInternal, dbFileName)) {
            // Both branches open the same file; the copy only seeds it from assets, and the true
            // flag lets Initialize create the file if it is absent.
            File.Copy(File.getDirAssets(), dbFileName, dirInternal, dbFileName);
            sql.Initialize(dirInternal, dbFileName, true);
        } else {
            sql.Initialize(dirInternal, dbFileName, true);
        }
        return "";
    }

    public static String _service_destroy() throws Exception {
        phoneEvents.StopListening();
        mostCurrent._service.StopAutomaticForeground();
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        // Each start request ends the automatic foreground mode set in service_create.
        mostCurrent._service.StopAutomaticForeground();
        return "";
    }

    /**
     * Finds a contact name for a number, shows it and logs it. The same number fills all 15
     * entries of _args, one per placeholder, and the query searches columns 2 to 6 of the DBA, EBA
     * and DCBA tables by substring, so 5551234 matches a stored value such as +15551234. Only the
     * first row is read.
     */
    public static String _recordcall(String _tellnum, String _direction) throws Exception {
        String _query = "";
        String[] _args = new String[15];
        Arrays.fill(_args, _tellnum);
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        try {
            if (!_tellnum.equals("")) {
                // Fifteen placeholders, five columns in each of three tables, matching the array
                // length; || joins the wildcards around the bound number so it matches anywhere in
                // the column.
                _query = "SELECT " + columnNames[1] + " FROM " + tableName + " WHERE " + columnNames[2] + " LIKE '%' || ? || '%' OR "
                        + columnNames[3] + " LIKE '%' || ? || '%' OR " + columnNames[4] + " LIKE '%' || ? || '%' OR " + columnNames[5]
                        + " LIKE '%' || ? || '%' OR " + columnNames[6] + " LIKE '%' || ? || '%' UNION ALL SELECT " + columnNames[1]
                        + " FROM EBA WHERE " + columnNames[2] + " LIKE '%' || ? || '%' OR " + columnNames[3] + " LIKE '%' || ? || '%' OR "
                        + columnNames[4] + " LIKE '%' || ? || '%' OR " + columnNames[5] + " LIKE '%' || ? || '%' OR "
                        + columnNames[6] + " LIKE '%' || ? || '%' UNION ALL SELECT " + columnNames[1] + " FROM DCBA WHERE " + columnNames[2]
                        + " LIKE '%' || ? || '%' OR " + columnNames[3] + " LIKE '%' || ? || '%' OR " + columnNames[4] + " LIKE '%' || ? || '%' OR "
                        + columnNames[5] + " LIKE '%' || ? || '%' OR " + columnNames[6] + " LIKE '%' || ? || '%'";
            }
            _cursor.setObject(sql.ExecQuery2(_query, _args));
            // With no matching row, moving to row 0 or reading it fails and control jumps to the
            // catch, so no toast is shown and nothing is logged.
            _cursor.setPosition(0);
            contactName = _cursor.GetString(columnNames[1]);
            _cursor.Close();
            Common.LogImpl("", _tellnum, 0);
            Common.LogImpl("", "Inside", 0);
            toast.Show(BA.ObjectToCharSequence("DBA Directory Contact: " + contactName), 30000, 80, 0, 0);
            // Sets the date pattern used by DateTime.Date below, giving the entry's date as day,
            // month and year separated by slashes.
            DateTime.setDateFormat("dd/MM/yyyy");
            Common.LogImpl("",
                    "Number=" + _tellnum + ", Name=" + contactName + ", Type=" + _direction + ", Date=" + DateTime.Time(DateTime.getNow()), 0);
            // The entry reads name, number, date and time joined by " - ".
            String _entry = contactName + " - " + _tellnum + " - " + DateTime.Date(DateTime.getNow()) + " - " + DateTime.Time(DateTime.getNow());
            // keep the old log in a temp file, write the new entry first, then append the old log after it
            File.WriteString(File.getDirDefaultExternal(), "temp.txt", "");
            String _oldlog = File.ReadString(File.getDirInternal(), "calllog.txt");
            File.TextWriterWrapper _tempwriter = new File.TextWriterWrapper();
            _tempwriter.Initialize(File.OpenOutput(File.getDirDefaultExternal(), "temp.txt", true).getObject());
            // Trimming drops the trailing line break left by earlier WriteLine calls, so each
            // rewrite adds no blank lines between entries.
            _tempwriter.WriteLine(_oldlog.trim());
            _tempwriter.Close();
            Common.LogImpl("", "LOG2" + _oldlog, 0);
            // Truncates the log so the append-mode writers that follow rebuild it from an empty
            // file.
            File.WriteString(File.getDirInternal(), "calllog.txt", "");
            File.TextWriterWrapper _tw = new File.TextWriterWrapper();
            _tw.Initialize(File.OpenOutput(File.getDirInternal(), "calllog.txt", true).getObject());
            _tw.WriteLine(_entry.trim());
            _tw.Close();
            String _savedlog = File.ReadString(File.getDirDefaultExternal(), "temp.txt");
            File.TextWriterWrapper _tw2 = new File.TextWriterWrapper();
            _tw2.Initialize(File.OpenOutput(File.getDirInternal(), "calllog.txt", true).getObject());
            _tw2.WriteLine(_savedlog.trim());
            _tw2.Close();
        } catch (Exception e) {
            // Any failure, including a lookup with no row, is stored on processBA instead of
            // thrown, and the cursor is closed only if it was opened; the method still returns an
            // empty string.
            processBA.setLastException(e);
            if (_cursor.IsInitialized()) {
                _cursor.Close();
            }
        }
        return "";
    }

    /**
     * Wraps any broadcast in an explicit intent for this service under the b4a_internal_intent
     * extra and leaves the start to the starter helper; a null broadcast still starts the service,
     * only without the extra.
     */
    public static class dbadetect_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (dbadetect) OnReceive **");
            Intent in = new Intent(context, dbadetect.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
