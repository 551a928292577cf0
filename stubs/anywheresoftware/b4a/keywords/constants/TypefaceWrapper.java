// Stand-in for B4A's anywheresoftware.b4a.keywords.constants.TypefaceWrapper: a text font.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
}
