/*
 * Describes one HTTP request and its result. A caller initializes it with a name and a target
 * module, then starts one request with a download or post method; each builds an OkHttp request
 * and hands the job to httputils2service._submitjob. When the request ends, the service sets
 * Success, the error text and the response bytes and calls _complete. _complete later calls
 * JobDone on the target with the job. The response is read with GetString or GetInputStream and
 * dropped with Release.
 */
package DBC.Contacts;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The first instance loads the sub table and caches it in the static htSubs for later
        // instances; then class_globals resets the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "DBC.Contacts.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String JobName = "";
    public boolean Success = false;
    public String _errormessage = "";
    public Object _target = null;
    public byte[] _response = null;
public String  _class_globals() throws Exception{
JobName = "";
Success = false;
_errormessage = "";
_target = new Object();
_response = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
JobName = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
OkHttpClientWrapper.OkHttpRequest _req = new OkHttpClientWrapper.OkHttpRequest();
_req.InitializeGet(_link);
httputils2service._submitjob(this,_req);
return "";
}
public String  _postbytes(String _link,byte[] _data,String _contenttype) throws Exception{
OkHttpClientWrapper.OkHttpRequest _req = new OkHttpClientWrapper.OkHttpRequest();
_req.InitializePost2(_link,_data);
_req.SetContentType(_contenttype);
httputils2service._submitjob(this,_req);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_postbytes(_link,_text.getBytes("UTF8"),"text/plain");
return "";
}
public String  _post(String _link,String[] _namevalues) throws Exception{
StringBuilder _sb = new StringBuilder();
// Pairs names with values, URL-encoded and joined by &, e.g. {"a","1","b","x y"} gives a=1&b=x+y;
// an odd last name is dropped.
for (int _i = 0;_i < _namevalues.length - 1;_i = _i + 2) {
if (_sb.length() > 0) _sb.append("&");
_sb.append(java.net.URLEncoder.encode(_namevalues[_i],"UTF8")).append("=").append(java.net.URLEncoder.encode(_namevalues[_i + 1],"UTF8"));
}
_postbytes(_link,_sb.toString().getBytes("UTF8"),"application/x-www-form-urlencoded");
return "";
}
public OkHttpClientWrapper getClient() {
return httputils2service._hc;
}
/**
 * Reads _response as UTF-8; it is null after a failed request or Release.
 */
public String GetString() throws Exception{
return new String(_response,"UTF8");
}
public File.InputStreamWrapper GetInputStream() {
File.InputStreamWrapper _in = new File.InputStreamWrapper();
_in.setObject(new java.io.ByteArrayInputStream(_response));
return _in;
}
public String Release() {
_response = null;
return "";
}
public String  _complete() throws Exception{
// The call runs later, not inside this method, and goes to the target's JobDone sub with this job
// as argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
