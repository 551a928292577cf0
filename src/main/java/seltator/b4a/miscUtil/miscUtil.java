/*
 * Wraps the Android contacts provider for a Basic4Android program: one method writes a whole new
 * contact in a single batch, and the others read back the list of contacts, one contact's details
 * as a flat map of strings, and the contact's photo. Initialize must run first, because every
 * method reaches the content resolver through the context held in m_ba. Writing and reading do not
 * use the same shapes. The insert takes typed maps and positional address maps, while the detail
 * reader returns string keys built from a kind prefix, a row number and a column number.
 */
package seltator.b4a.miscUtil;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
*   Some miscellaneous utilities
*/
@BA.Author("Example Author")
@BA.ShortName("miscUtil")
@BA.ActivityObject

public class miscUtil {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = "seltator.b4a.miscUtil";
   
    /**
     * Set by Initialize; each other method dereferences its context, so calling any of them before
     * Initialize throws a NullPointerException.
     */
    private BA m_ba;
    
    public void Initialize(BA ba) {
    	m_ba = ba;
    }
    
    /**
     * Inserts one contact as a raw contact plus its data rows, all queued in ops and applied in
     * one applyBatch call at the end. phones and emails map an Integer type code to a String value
     * and, like both address maps, must not be null; a key of another type throws
     * ClassCastException when cast. The note, organization, website and both address rows are
     * added even when their values are null.
     */
    public void createContactEntry2(String name, Bitmap photo, Map phones, Map emails, String Note, String Website, String Organization, Map homeadress, Map workadress) throws Exception {
    	ArrayList<ContentProviderOperation> ops =
    		new ArrayList<ContentProviderOperation>();
    	// Must stay the first operation: every later row takes its raw contact id by back
    	// reference to result 0, so putting anything before it would link the rows to the wrong
    	// result. A null account type and name leave the raw contact without an account.
    	ops.add(ContentProviderOperation.newInsert(
    			ContactsContract.RawContacts.CONTENT_URI)
    			.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
    			.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
    			.build());
    	
    	// Display name row, linked to the new raw contact through back reference 0 like every row
    	// below.
    	ops.add(ContentProviderOperation.
    			newInsert(ContactsContract.Data.CONTENT_URI)
    			.withValueBackReference(
    					ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
    					0)
    			.withValue(ContactsContract.Data.MIMETYPE,
    					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
    					.withValue(
    							ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name) 
    					.build());
    	
    	if (photo != null) {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		// Encoded as JPEG at quality 100 because the photo row stores bytes, not a Bitmap.
    		photo.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
    		byte[] photodata = baos.toByteArray();

	    	ops.add(ContentProviderOperation.
	    			newInsert(ContactsContract.Data.CONTENT_URI)
	    			.withValueBackReference(
	    					ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
	    					0)
	    			.withValue(ContactsContract.Data.MIMETYPE,
	    					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
	    					.withValue(
	    							ContactsContract.CommonDataKinds.Photo.PHOTO, photodata) 
	    					.build());
    	} 	
    	
   	    	
		// Adds one phone row per map entry, in map order; an empty map adds none.
		int iAnz = phones.getSize();
		int iKey;
		String sValue;
		Log.i(TAG,"Creating contact phones: " + iAnz);
		for ( int i = 0; i < iAnz; i++) {
			// The key becomes Phone.TYPE, so it must be one of the provider's phone type codes,
			// boxed as an Integer.
			iKey = (Integer) phones.GetKeyAt(i);
			sValue = (String) phones.GetValueAt(i);
			Log.i(TAG,"Creating contact phone: " + sValue);
	    	ops.add(ContentProviderOperation.
	    			newInsert(ContactsContract.Data.CONTENT_URI)
	    			.withValueBackReference(
	    					ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
	    					0)
	    			.withValue(ContactsContract.Data.MIMETYPE,
	    					ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
	    					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
	    								sValue)
	    		    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
	    		       		iKey)			
	    					.build());
		}	
		// iAnz, iKey and sValue are reused for the email map, which follows the same pattern: the
		// key is the type and the value is the address.
		iAnz = emails.getSize();
		Log.i(TAG,"Creating contact mails: " + iAnz);
		for ( int i = 0; i < iAnz; i++) {
			iKey = (Integer) emails.GetKeyAt(i);
			sValue = (String) emails.GetValueAt(i);
			Log.i(TAG,"Creating contact mail: " + emails.GetValueAt(i));
	    	ops.add(ContentProviderOperation.
	    			newInsert(ContactsContract.Data.CONTENT_URI)
	    			.withValueBackReference(
	    					ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
	    					0)
	    			.withValue(ContactsContract.Data.MIMETYPE,
	    					ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
	    					.withValue(ContactsContract.CommonDataKinds.Email.DATA,
	    								sValue)
	    		    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
	    		       		iKey)			
	    					.build());
		}
		ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
						0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Note.NOTE, Note)
						.build());
		ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
						0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, Organization)
						.build());				
		
        // Address parts are taken by position: 0 city, 1 postcode, 2 street, 3 country. A map with
        // two entries, for example, fills city and postcode and leaves street and country null.
        ops.add(ContentProviderOperation.newInsert(
            ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(
               ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, 
               ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, valueAt(homeadress, 0))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, valueAt(homeadress, 1))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, valueAt(homeadress, 2))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, valueAt(homeadress, 3))            
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
            .build());
               
        // Uses the same positional layout as the home address, stored with TYPE_WORK.
        ops.add(ContentProviderOperation.newInsert(
            ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(
               ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, 
               ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, valueAt(workadress, 0))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, valueAt(workadress, 1))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, valueAt(workadress, 2))
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, valueAt(workadress, 3))            
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
            .build()); 
        
        ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID,
						0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Website.URL, Website)
						.build());  
        
       	    	    		
	    try {
		    ContentResolver cr = m_ba.context.getContentResolver();
		    // applyBatch runs the whole ops list against the contacts authority, and its results
		    // are logged.
		    Log.i(TAG,cr.applyBatch(ContactsContract.AUTHORITY, ops).toString());
	    } catch (Exception e) {
	    	// The failure is logged and rethrown unchanged, so the caller still sees it.
	    	Log.e(TAG,"Exception encoutered while inserting contact: " + e);
	    	throw e;
	    }
    }
        
    
    // an address map may hold fewer than its four parts (city, postcode, street, country)
    private static String valueAt(Map adress, int index) {
    	// Returns null instead of throwing when the index is past the end, so address maps shorter
    	// than four entries are accepted.
    	return index < adress.getSize() ? (String) adress.GetValueAt(index) : null;
    }

    public Map GetContactMap() { // contact id -> display name
    	Map personen = new Map();
    	personen.Initialize();
      Uri person = ContactsContract.Contacts.CONTENT_URI;
      String[] person_projection = new String[] {Contacts._ID, Contacts.DISPLAY_NAME};
      Cursor person_cur = m_ba.context.getContentResolver().query(person, person_projection, null, null, null);
    	
      // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
      // runs and an empty map is returned.
      person_cur.moveToFirst();
      
      while (!person_cur.isAfterLast()) {
      	// Keyed by the contact id string, so contacts that share a display name each keep their
      	// own entry.
      	personen.Put(person_cur.getString(0),person_cur.getString(1));
      	person_cur.moveToNext();
      }
      person_cur.close();
      
    	return personen;
    }
    
    /**
     * Collects every postal, email and phone row, plus the first organization, note and website
     * row, of the contact with the given id into one map of strings. Each key is a kind prefix,
     * then the decimal text of row*1000 (or row*100), then the column index. Java evaluates the
     * multiplication first and then concatenates left to right. A contact with no rows of a kind
     * gets no keys for that kind.
     */
    public Map GetContactByID(String id) {
    	Map spalten = new Map();
    	spalten.Initialize();
    	
    	// Hole PostalAdress-Details
        Uri adressen = CommonDataKinds.StructuredPostal.CONTENT_URI;
        // Column order fixes the trailing digit of each Postal key: 0 postcode, 1 city, 2 street,
        // 3 country, 4 type. This differs from the city-first order that createContactEntry2
        // reads.
        String[] projection = new String[] 
        		{ CommonDataKinds.StructuredPostal.POSTCODE,
        		 CommonDataKinds.StructuredPostal.CITY,
        		 CommonDataKinds.StructuredPostal.STREET,
        		 CommonDataKinds.StructuredPostal.COUNTRY,
        		 CommonDataKinds.StructuredPostal.TYPE };
        // The kind-specific URI already limits rows to postal addresses, so the selection filters
        // only on the contact id.
        String selection = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID 
				          + " = ?";
        Cursor cur = m_ba.context.getContentResolver().query(adressen, projection, selection, new String[] {id}, null);
        cur.moveToFirst();
        int j = 0;
        while (!cur.isAfterLast()) { // Schleife über mehrere Treffer (also mehrere Adressen pro Kontakt)
            for (int i = 0; i < cur.getColumnCount(); i++) { // Schleife über alle Spalten
            	// For the second address (j = 1) and its street (i = 2), the key is "Postal" +
            	// "1000" + "2", that is Postal10002; the first address yields Postal00 through
            	// Postal04.
            	spalten.Put("Postal" + j * 1000 + i, cur.getString(i));
            }
            j += 1;
            cur.moveToNext();
        }   
        cur.close();
        
    	// Hole Mail-Details
        Uri emails = CommonDataKinds.Email.CONTENT_URI;
        // EMail keys end in 0 for the address and 1 for its type: EMail00 and EMail01 for the
        // first row, then EMail10000 and EMail10001 for the second.
        String[] projection1 = new String[] 
        		{ CommonDataKinds.Email.DATA,
        		 CommonDataKinds.Email.TYPE };
        selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID 
		          + " = ?";
        Cursor emailcur = m_ba.context.getContentResolver().query(emails, projection1, selection, new String[] {id}, null);
        emailcur.moveToFirst();
        j = 0;
        while (!emailcur.isAfterLast()) { // Schleife über mehrere Treffer (also mehrere Adressen pro Kontakt)
            for (int i = 0; i < emailcur.getColumnCount(); i++) { // Schleife über alle Spalten
            	spalten.Put("EMail" + j * 1000 + i, emailcur.getString(i));
            }
            j += 1;
            emailcur.moveToNext();
        }   
        emailcur.close();  
        
        // Hole Phone-Details
        Uri Phones = CommonDataKinds.Phone.CONTENT_URI;
        // Phone keys follow the same pattern, with 0 for the number and 1 for the type.
        String[] projection2 = new String[] 
        		{ CommonDataKinds.Phone.NUMBER,
        		 CommonDataKinds.Phone.TYPE };
        selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID 
		          + " = ?";
        Cursor Phonecur = m_ba.context.getContentResolver().query(Phones, projection2, selection, new String[] {id}, null);
        Phonecur.moveToFirst();
        j = 0;
        while (!Phonecur.isAfterLast()) { // Schleife über mehrere Treffer (also mehrere Nummern pro Kontakt)
            for (int i = 0; i < Phonecur.getColumnCount(); i++) { // Schleife über alle Spalten
            	spalten.Put("Phone" + j * 1000 + i, Phonecur.getString(i));
            }
            j += 1;
            Phonecur.moveToNext();
        }   
        Phonecur.close(); 
        
        // Hole Organisation-Details
        String att = CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + 
              CommonDataKinds.Organization.MIMETYPE + " = ?";
        String[] projection3 = new String[] 
        		{CommonDataKinds.Organization.COMPANY,
        		 CommonDataKinds.Organization.TITLE
        		 };      
        
        // Rows of all kinds share Data.CONTENT_URI, so the selection must also match the
        // Organization MIME type; the company lands in Organization00 and the title in
        // Organization01.
        String[] arr = new String[] 
        		{id ,
        		 CommonDataKinds.Organization.CONTENT_ITEM_TYPE
        		 };
        
        Cursor orgCur = m_ba.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection3,
                att, arr, null);
     
        j = 0;
        // Only the first matching row is read, so a contact with several organizations reports
        // just one.
        if (orgCur.moveToFirst()) {
            for (int i = 0; i < orgCur.getColumnCount(); i++) { // Schleife über alle Spalten
            	spalten.Put("Organization" + j * 100 + i, orgCur.getString(i));
            }
            j += 1;
            orgCur.moveToNext();
        }   
        orgCur.close();  
        
        // Hole Notizen-Details
        String notesWhere = CommonDataKinds.Note.CONTACT_ID + " = ? AND " + 
                CommonDataKinds.Note.MIMETYPE + " = ?";
          String[] arr1 = new String[] 
          		{id ,
          		 CommonDataKinds.Note.CONTENT_ITEM_TYPE
          		 };
        String[] projection4 = new String[] 
        		{CommonDataKinds.Note.NOTE
        		 };      
        // Also filtered by MIME type on the shared Data URI; Notes00 receives the note of the
        // first matching row.
        Cursor noteCur = m_ba.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection4,
                notesWhere, arr1, null);
     
        j = 0;
        if (noteCur.moveToFirst()) {
            for (int i = 0; i < noteCur.getColumnCount(); i++) { // Schleife über alle Spalten
            	spalten.Put("Notes" + j * 100 + i, noteCur.getString(i));
            }
            j += 1;
            noteCur.moveToNext();
        }   
        noteCur.close();
        
        // Hole Website-Details
        String web = CommonDataKinds.Website.CONTACT_ID + " = ? AND " + 
                CommonDataKinds.Website.MIMETYPE + " = ?";
          String[] arr2 = new String[] 
          		{id ,
          		 CommonDataKinds.Website.CONTENT_ITEM_TYPE
          		 };
        String[] projection5 = new String[] 
        		{CommonDataKinds.Website.URL
        		 };      
        // Web00 receives the URL of the first website row only.
        Cursor webCur = m_ba.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection5,
                web, arr2, null);
     
        j = 0;
        if (webCur.moveToFirst()) {
            for (int i = 0; i < webCur.getColumnCount(); i++) { // Schleife über alle Spalten
            	spalten.Put("Web" + j * 100 + i, webCur.getString(i));
            }
            j += 1;
            webCur.moveToNext();
        }   
        webCur.close();
        
    	return spalten;
    }
    
    /**
     * Returns the first photo found for the contact, decoded into a Bitmap, or null when no row
     * yields blob data.
     */
    public Bitmap GetContactPhotoByID(String id) {
        Uri photo = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[] 
        		{ContactsContract.CommonDataKinds.Photo.PHOTO
        		 };
        
        // The selection matches only the contact id, with no MIME type filter, so data rows of
        // every kind for that contact are scanned in the order the provider returns them.
        String selection = ContactsContract.CommonDataKinds.Photo.CONTACT_ID 
        		          + " = ?";
        Cursor cur = m_ba.context.getContentResolver().query(photo, projection, selection, new String[] {id}, null);
        cur.moveToFirst();
        int j = 0;
        while (!cur.isAfterLast()) { // Schleife über mehrere Treffer (also mehrere Photos pro Kontakt)
            for (int i = 0; i < cur.getColumnCount(); i++) { // Schleife über alle Spalten
            	byte[] photodata = cur.getBlob(i);

            	if (photodata != null) {
                	Log.i(TAG,"Empfange Photo: " + photodata.length);
            		// decodeByteArray returns null when the bytes cannot be decoded, so a null
            		// result does not always mean that no photo row exists.
            		Bitmap bitmap=BitmapFactory.decodeByteArray(photodata, 0, photodata.length); 
		            // Closed here because the return skips the close after the loop.
		            cur.close();  // Schließe gleich, da bereits veräußert die Bitmap befühllt wurde
		            return bitmap;
		        }

            }
            j += 1;
            cur.moveToNext();
        }   
        cur.close();
    	
        // Reached when no row had data in the photo column, including when the cursor is empty.
        return null;
    }    

}
