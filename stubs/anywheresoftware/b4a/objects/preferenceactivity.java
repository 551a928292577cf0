// Stand-in for B4A's PreferenceActivity library, anywheresoftware.b4a.objects.preferenceactivity: the
// settings screen built from a PreferenceScreenWrapper, and the PreferenceManager over the app's default
// shared preferences, where the screen keeps the user's choices.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class preferenceactivity extends android.preference.PreferenceActivity {
    private static PreferenceScreenWrapper screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(screen.title);
        PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(ps);
        for (PreferenceCategoryWrapper c : screen.categories) {
            PreferenceCategory pc = new PreferenceCategory(this);
            pc.setTitle(c.title);
            ps.addPreference(pc);
            for (String[] l : c.lists) {
                ListPreference lp = new ListPreference(this);
                lp.setKey(l[0]);
                lp.setTitle(l[1]);
                lp.setSummary(l[2]);
                lp.setDefaultValue(l[3]);
                String[] values = java.util.Arrays.copyOfRange(l, 4, l.length);
                lp.setEntries(values);
                lp.setEntryValues(values);
                pc.addPreference(lp);
            }
        }
    }

    private static SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
    }

    public static class PreferenceManager {
        public String GetString(String key) {
            return prefs().getString(key, "");
        }

        public void SetString(String key, String value) {
            prefs().edit().putString(key, value).commit();
        }

        public Map GetAll() {
            Map m = new Map();
            m.Initialize();
            m.getObject().putAll(prefs().getAll());
            return m;
        }
    }

    public static class PreferenceScreenWrapper {
        String title;
        final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

        /**
         * The summary is ignored here, while B4A's PreferenceScreen keeps it for the line shown
         * when it is added as a sub-screen.
         */
        public void Initialize(String title, String summary) {
            this.title = title;
            categories.clear();
        }

        public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
            categories.add(category);
        }

        public Intent CreateIntent() {
            screen = this;
            return new Intent(BA.applicationContext, preferenceactivity.class);
        }
    }

    public static class PreferenceCategoryWrapper {
        String title;
        final ArrayList<String[]> lists = new ArrayList<String[]>();

        public void Initialize(String title) {
            this.title = title;
        }

        public void AddList(String key, String title, String summary, String defaultValue, List values) {
            String[] l = new String[4 + values.getSize()];
            l[0] = key;
            l[1] = title;
            l[2] = summary;
            l[3] = defaultValue;
            for (int i = 0; i < values.getSize(); i++)
                l[4 + i] = String.valueOf(values.Get(i));
            lists.add(l);
        }
    }
}
