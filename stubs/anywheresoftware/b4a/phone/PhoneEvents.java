// Stand-in for B4A's Phone library, anywheresoftware.b4a.phone.PhoneEvents: listens to the phone-state
// broadcasts and raises <eventname>_phonestatechanged(state, incoming number, intent).
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    private BroadcastReceiver receiver;

    public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId phoneId) {
        final String event = eventName.toLowerCase(BA.cul) + "_phonestatechanged";
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntentWrapper w = new IntentWrapper();
                w.setObject(intent);
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                ba.raiseEvent(null, event, intent.getStringExtra(TelephonyManager.EXTRA_STATE), number == null ? "" : number, w);
            }
        };
        ba.context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }

    public void StopListening() {
        if (receiver != null)
            BA.applicationContext.unregisterReceiver(receiver);
        receiver = null;
    }
}
