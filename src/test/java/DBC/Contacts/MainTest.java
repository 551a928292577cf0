package DBC.Contacts;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
    }

    @Test
    public void opensTheMainScreenAfterThePassword() throws Exception {
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        Driver.waitUntil(() -> main.mostCurrent != null && main.mostCurrent._label4.IsInitialized()
                && main.mostCurrent._label4.getText().length() > 0 && main.mostCurrent._imageview2.getVisible());
        main m = c.get();
        assertEquals("Fellowship Directory", m.getTitle().toString());
        assertEquals("DIRECTORY " + Calendar.getInstance().get(Calendar.YEAR), m._label3.getText());
        assertEquals("Developed by Sam Carter  v1.0", m._label4.getText());
        assertTrue(m._label5.getText().length() > 0);
    }
}
