// Stand-in for Andrew Graham's Reflection library, anywheresoftware.b4a.agraham.reflection.Reflection:
// calls methods and reads fields by name through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }
}
