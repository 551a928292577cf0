/*
 * Sends httpjob requests on one shared OkHttp client and routes each response back to its job by
 * task id. _process_globals must run before the first _submitjob, since the one-time initialize
 * uses the client and map it creates. Results arrive as hc_responsesuccess or hc_responseerror
 * because the client was initialized with the event prefix "hc". Both remove the job from the map
 * and finish it through _completejob.
 */
package DBC.Contacts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service {
    public static BA processBA;
    public static OkHttpClientWrapper _hc = null;
    public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
    public static int _taskcounter = 0;

public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_taskcounter = 0;
return "";
}
private static void initialize() {
    if (processBA == null) {
        processBA = new BA(BA.applicationContext, null, null, "DBC.Contacts", "DBC.Contacts.httputils2service");
        processBA.loadHtSubs(httputils2service.class);
        _hc.Initialize("hc");
        _taskidtojob.Initialize();
    }
}
public static String  _submitjob(DBC.Contacts.httpjob _job,OkHttpClientWrapper.OkHttpRequest _req) throws Exception{
initialize();
// Each request gets the next number, 1, 2, 3 and so on, as its key in the map.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_req,_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
DBC.Contacts.httpjob _job = (DBC.Contacts.httpjob)(_taskidtojob.Get((Object)(_taskid)));
// Removed so the map does not keep the finished job.
_taskidtojob.getObject().remove(_taskid);
_job._response = _response.GetBytes();
_completejob(_job,true,"");
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
DBC.Contacts.httpjob _job = (DBC.Contacts.httpjob)(_taskidtojob.Get((Object)(_taskid)));
_taskidtojob.getObject().remove(_taskid);
_completejob(_job,false,_reason);
return "";
}
public static String  _completejob(DBC.Contacts.httpjob _job,boolean _success,String _errormessage) throws Exception{
_job.Success = _success;
_job._errormessage = _errormessage;
_job._complete();
return "";
}
}
