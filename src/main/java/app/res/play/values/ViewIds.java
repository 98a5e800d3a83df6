package app.res.play.values;

import app.play.core.module.R;

/**
 * The play module's view ids, the same as R.id.
 */
public class ViewIds {
    public static final int detail_1_1 = R.id.detail_1_1;
    public static final int detail_1_2 = R.id.detail_1_2;
    public static final int detail_1_3 = R.id.detail_1_3;
    public static final int detail_1_4 = R.id.detail_1_4;
    public static final int detail_2_1 = R.id.detail_2_1;
    public static final int detail_2_2 = R.id.detail_2_2;
    public static final int detail_2_3 = R.id.detail_2_3;
    public static final int detail_2_4 = R.id.detail_2_4;
}
