// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The one telescope. INetSDK reads and changes it under synchronized (telescope).
 * Serial, IP and password come from the system properties telescope.serial, telescope.ip and
 * telescope.password; without a password the telescope is not initialised.
 */
public final class StandInTelescope {
    public static final int CHANNEL_COUNT = 1;

    private static StandInTelescope telescope;

    public String serial;
    public String ip;
    public String mac = "02:00:00:00:00:01";
    public String password;
    public boolean initialised;
    public NET_CFG_TELESCOPE_OPTIONS_INFO options;
    public int colorization;
    public int eZoom;
    public String softwareVersion = "V1.0.0";
    public String firmwareVersion = "V2.0.0";
    public String libVersion = "V3.0.0";
    public boolean streamAvailable = true;
    public boolean locked;
    public boolean[] siren = new boolean[CHANNEL_COUNT];

    /** Open login handles. */
    final Set<Long> logins = new HashSet<>();
    /** Open play handles, each with its login handle. */
    final Map<Long, Long> plays = new HashMap<>();

    private StandInTelescope() {
        serial = System.getProperty("telescope.serial", "TS2026000001");
        ip = System.getProperty("telescope.ip", "127.0.0.1");
        password = System.getProperty("telescope.password", "");
        initialised = password.length() > 0;
        restoreOptions();
        restoreThermography();
    }

    public static synchronized StandInTelescope get() {
        if (telescope == null) {
            telescope = new StandInTelescope();
        }
        return telescope;
    }

    /**
     * A new telescope from the system properties; the handles of the old one are gone.
     */
    public static synchronized void reset() {
        telescope = new StandInTelescope();
    }

    /** Factory options: everything off or 0, custom height 1.7 m. */
    void restoreOptions() {
        options = new NET_CFG_TELESCOPE_OPTIONS_INFO();
        options.nCustomHeight = 17;
    }

    /** Factory thermography: palette 1, digital zoom 0 (the app shows it as 1). */
    void restoreThermography() {
        colorization = 1;
        eZoom = 0;
    }
}
