package app.play.core.provider;

import android.content.Context;

/**
 * The play module's providers: the config provider (pad mode and the tip flags) and the play
 * provider (favourites and the guide). init is called by the preview when it attaches.
 */
public class ProviderHub {
    private static final ConfigProvider CONFIG_PROVIDER = new ConfigProvider();
    private static final PlayProvider PLAY_PROVIDER = new PlayProvider();

    public static void init(Context context) {
        CONFIG_PROVIDER.init(context.getApplicationContext());
        PLAY_PROVIDER.init(context.getApplicationContext());
    }

    public static ConfigProvider getConfigProvider() {
        return CONFIG_PROVIDER;
    }

    public static PlayProvider getPlayProvider() {
        return PLAY_PROVIDER;
    }
}
