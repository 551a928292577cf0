// Stand-in for B4A's anywheresoftware.b4a.objects.WebViewWrapper: shows HTML; a tapped link raises
// <eventname>_overrideurl(url), and a True answer keeps the WebView from loading it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected View createView(Context context) {
        return new WebView(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // Only OverrideUrl is raised; B4A's WebView also raises PageFinished, which this client
        // never does.
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Object r = ba.raiseEvent(view, eventName + "_overrideurl", url);
                return Boolean.TRUE.equals(r);
            }
        });
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
