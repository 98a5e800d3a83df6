package c.f.a.n;

import android.content.res.Resources;

/**
 * The app's own account and screen helpers.
 */
public class AppModules {
    private static final Account ACCOUNT = new Account();
    private static final Screen SCREEN = new Screen();

    public static Account getAccount() {
        return ACCOUNT;
    }

    public static Screen getScreen() {
        return SCREEN;
    }

    /** The signed-in account. */
    public static class Account {
        private final UserInfo userInfo = new UserInfo();

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /** The user info, kept in memory. */
    public static class UserInfo {
        private final UserIcon userIcon = new UserIcon();

        public UserIcon getUserIcon() {
            return userIcon;
        }
    }

    /** The hashes of the last loaded and of the current avatar; empty until set. */
    public static class UserIcon {
        public String lastMD5 = "";
        public String avatarMD5 = "";
    }

    public static class Screen {
        /** True in pad mode: the screen's smallest width is at least 600dp. */
        public boolean isPadMode() {
            return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
        }
    }
}
