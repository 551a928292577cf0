// Stand-in for B4A's Phone library, anywheresoftware.b4a.phone.ContactsWrapper: Contact is one phone contact.
package anywheresoftware.b4a.phone;

public class ContactsWrapper {
    public static class Contact {
        public String DisplayName = "";
        public String PhoneNumber = "";
        public int Id;
    }
}
