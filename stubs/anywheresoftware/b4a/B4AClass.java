// Stand-in for B4A's anywheresoftware.b4a.B4AClass: the base of a class module; its ba runs the instance's events.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }
    }
}
