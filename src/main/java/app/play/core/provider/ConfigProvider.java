/*
 * Reads pad mode from the app's screen helper and keeps two show-once tip flags in the private
 * preferences file "play_config". init must run before any tip getter or setter, because
 * preferences stays null until then; ProviderHub.init calls it with the application context.
 */
package app.play.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

import c.f.a.n.AppModules;

/**
 * Pad mode, and whether each one-off tip was shown, kept in the app's preferences.
 */
public class ConfigProvider {
    private static final String PREFS = "play_config";
    private static final String FAVORITE_TIP_SHOWN = "favorite_tip_shown";
    private static final String PREVIEW_LIST_TIP_SHOWN = "preview_list_tip_shown";

    private SharedPreferences preferences;

    void init(Context appContext) {
        preferences = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The app's one pad mode rule.
     */
    public boolean isPadMode() {
        return AppModules.getScreen().isPadMode();
    }

    public boolean isFavoriteTipShown() {
        return preferences.getBoolean(FAVORITE_TIP_SHOWN, false);
    }

    public void setFavoriteTipShown(boolean shown) {
        // apply writes to disk in the background, but the in-memory preferences already return the
        // new value to the next read.
        preferences.edit().putBoolean(FAVORITE_TIP_SHOWN, shown).apply();
    }

    public boolean isPreviewListTipShown() {
        return preferences.getBoolean(PREVIEW_LIST_TIP_SHOWN, false);
    }

    public void setPreviewListTipShown(boolean shown) {
        preferences.edit().putBoolean(PREVIEW_LIST_TIP_SHOWN, shown).apply();
    }
}
