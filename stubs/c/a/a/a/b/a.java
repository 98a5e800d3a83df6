// Stands in for the outside page router's card (obfuscated name): a path plus extras, opened for a
// result. No page is registered with the router, so the extras are dropped and opening one only
// says so, in the log and on the screen.
package c.a.a.a.b;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class a {
    private final String path;

    public a(String path) {
        this.path = path;
    }

    public a a(String key, int value) {
        return this;
    }

    public void a(Activity activity, int requestCode) {
        String message = "No page is registered for " + path + "; nothing opened (request " + requestCode + ")";
        Log.w("Router", message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
