package app.res.play.values;

import app.play.core.module.R;

/**
 * The play module's string ids, the same as R.string.
 */
public class Strings {
    public static final int mobile_common_bec_operate_success = R.string.mobile_common_bec_operate_success;
    public static final int device_function_control_failed = R.string.device_function_control_failed;
    public static final int preview_dizifangda = R.string.preview_dizifangda;
    public static final int preview_weicaise = R.string.preview_weicaise;
}
