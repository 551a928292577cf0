// Stand-in for B4A's Phone library, anywheresoftware.b4a.phone.Phone: PhoneId is the phone-state listener's identity.
package anywheresoftware.b4a.phone;

public class Phone {
    public static class PhoneId {
    }
}
