/*
 * Reports facts about the phone and its OS: brand, model and API level from Build, night mode,
 * screen auto-rotate, and whether certain vendor ROMs are present. Most ROM checks look for known
 * keys either through the hidden android.os.SystemProperties.get, called by reflection in
 * getSystemProperty, or in /system/build.prop, loaded afresh by the nested BuildProperties each
 * time isPropertiesExist runs. Failures in either path are swallowed and read as absent, so the
 * checks answer false rather than throw.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import c.f.a.n.AppModules;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

final public class OSHelper {

    private static final String HUWEI_MODEL = "HUAWEI GRA-TL00";
    private static final String HUWEI_BRAND = "HUAWEI";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.config.hw_systemversion";

    /**
     * 获取手机品牌，如"HUAWEI","GIONEE","OPPO","VIVO","NUBIA"，"XIAOMI"
     */
    public static String getDeviceBrand() {

        return android.os.Build.BRAND;
    }

    /**
     * 获取rom型号，如"HUAWEI GRA-TL00","GIONEE GN910","NUBIA NX509J"
     */
    public static String getRomModel() {
        return android.os.Build.MODEL;
    }

    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String line = defaultValue;
        try {
            // SystemProperties is not public API, so it is looked up by name; get is static, so
            // the Class object passed to invoke is ignored as receiver. Any failure, including a
            // missing class or method, returns defaultValue.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            line = (String) getMethod.invoke(systemPropertiesClass, propName, defaultValue);
        } catch (Exception ignore) {

        }
        return line;
    }

    public static boolean isDarkMode(Context context) {
        // Only UI_MODE_NIGHT_YES counts; NO and UNDEFINED both give false.
        int nightModeFlags = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isEMUI() {
        // Checks build.prop for the version key, then asks SystemProperties for it and two other
        // keys; any non-empty value makes it true. The "" default means an unset property counts
        // as absent.
        return isPropertiesExist(KEY_EMUI_VERSION_CODE)
                || !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION_CODE, ""))
                || !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_API_LEVEL, ""))
                || !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, ""));
    }

    public static boolean isFlyme() {
        boolean bfly;
        try {
            // getMethod never returns null; it throws NoSuchMethodException when Build has no
            // public hasSmartBar, which lands in the catch and gives false.
            bfly = Build.class.getMethod("hasSmartBar") != null;
        } catch (Exception e) {
            bfly = false;
        }
        return bfly;
    }

    public static boolean isHUAWEIGRATL00() {
        // All three must match exactly: brand, model and API level 21 (LOLLIPOP).
        return HUWEI_BRAND.equals(getDeviceBrand()) && HUWEI_MODEL.equals(getRomModel()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMIUI() {
        // True if any one of the three keys is present in build.prop.
        return isPropertiesExist(KEY_MIUI_VERSION_CODE, KEY_MIUI_VERSION_NAME, KEY_MIUI_INTERNAL_STORAGE);
    }

    //是否是手机模式并且系统版本在Lollipop之上(不包括 O)。
    public static boolean isNotPadModeAndSDKGteLollipopAndNotO() {
        // Example: API 26 (O) gives false even on a phone; API 27 on a phone gives true; any level
        // in pad mode gives false.
        return getSDKVersion() >= Build.VERSION_CODES.LOLLIPOP && !AppModules.getScreen().isPadMode() && getSDKVersion() != Build.VERSION_CODES.O;
    }

    private static boolean isPropertiesExist(String... keys) {
        // No keys gives false without reading the file. An unreadable file leaves the properties
        // empty, which also gives false.
        if (keys == null || keys.length == 0) return false;
        try {
            BuildProperties properties = BuildProperties.newInstance();
            for (String key : keys) {
                if (properties.getProperty(key) != null) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isScreenAutoRotate(Context context) {
        int screenAutoRotate = 0;
        try {
            // A missing setting leaves the value 0, read as auto-rotate off; only 1 means on.
            screenAutoRotate = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenAutoRotate == 1;
    }

    /**
     * Wrapper over a Properties loaded from the system partition's build.prop; the members after
     * the constructor delegate to it.
     */
    private static final class BuildProperties {

        private final Properties properties;

        private BuildProperties() {
            properties = new Properties();
            // 读取系统配置信息build.prop类
            FileInputStream fis = null;
            try {
                // On an IOException the load stops and properties stays empty or partly filled;
                // the stream is closed in finally either way.
                File file = new File(Environment.getRootDirectory(), "build.prop");
                fis = new FileInputStream(file);
                properties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public static BuildProperties newInstance() {
            return new BuildProperties();
        }

        public boolean containsKey(final Object key) {
            return properties.containsKey(key);
        }

        public boolean containsValue(final Object value) {
            return properties.containsValue(value);
        }

        public Set<Map.Entry<Object, Object>> entrySet() {
            return properties.entrySet();
        }

        public String getProperty(final String name) {
            return properties.getProperty(name);
        }

        public String getProperty(final String name, final String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public boolean isEmpty() {
            return properties.isEmpty();
        }

        public Set<Object> keySet() {
            return properties.keySet();
        }

        public Enumeration<Object> keys() {
            return properties.keys();
        }

        public int size() {
            return properties.size();
        }

        public Collection<Object> values() {
            return properties.values();
        }
    }
}
