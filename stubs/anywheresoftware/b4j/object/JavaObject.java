// Stand-in for B4A's JavaObject library, anywheresoftware.b4j.object.JavaObject: calls a method of the
// wrapped object by name, matching the arguments' types (boxed numbers fit primitive parameters).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
                return m.invoke(getObject(), args);
        }
        throw new NoSuchMethodException(name);
    }
}
