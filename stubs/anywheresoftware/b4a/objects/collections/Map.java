// Stand-in for B4A's anywheresoftware.b4a.objects.collections.Map: keeps the order of insertion.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object GetKeyAt(int index) {
        return getObject().keySet().toArray()[index];
    }

    public Object GetValueAt(int index) {
        return getObject().values().toArray()[index];
    }

    public int getSize() {
        return getObject().size();
    }
}
