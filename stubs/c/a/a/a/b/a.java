// Stands in for the outside page router's card (obfuscated name): a path plus extras, opened for a
// result. No page is registered with the router, so opening one only logs that.
package c.a.a.a.b;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class a {
    private final String path;
    private final Bundle extras = new Bundle();

    public a(String path) {
        this.path = path;
    }

    public a a(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public void a(Activity activity, int requestCode) {
        Log.w("Router", "No page is registered for " + path + "; nothing opened (request " + requestCode + ")");
    }
}
