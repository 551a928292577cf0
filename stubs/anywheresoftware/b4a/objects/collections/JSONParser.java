// Stand-in for B4A's anywheresoftware.b4a.objects.collections.JSONParser: JSON arrays become Lists and
// objects become Maps, through org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(convertArray(new JSONArray(tokener)));
        return l;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(convertObject(new JSONObject(tokener)));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONArray)
            return convertArray((JSONArray) o);
        if (o instanceof JSONObject)
            return convertObject((JSONObject) o);
        return o == JSONObject.NULL ? null : o;
    }

    private static java.util.List<Object> convertArray(JSONArray a) throws JSONException {
        ArrayList<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++)
            l.add(convert(a.get(i)));
        return l;
    }

    private static Map.MyMap convertObject(JSONObject o) throws JSONException {
        Map.MyMap m = new Map.MyMap();
        for (Iterator<String> keys = o.keys(); keys.hasNext();) {
            String k = keys.next();
            m.put(k, convert(o.get(k)));
        }
        return m;
    }
}
