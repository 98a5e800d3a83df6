/*
 * Lets the user pick one of four targets, shown as icons, and type a value for the custom one
 * before saving it to a device. onCreate reads the "index", "height", "danwei" and "device"
 * extras, prefills distanceInput and unitLabel, and marks the starting icon. The current choice
 * lives only in icon visibility: each item click hides all icons and shows one, and
 * getSelectedIndex reads it back. Save checks the typed value only for the custom choice, then
 * shows a progress dialog and starts RangeHeightSetThread with this activity.
 */
package com.mm.android.base.telescope;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.telescope.R;

public class CeJuModeActivity extends BaseActivity {

    Handler handler = new Handler();
    EditText distanceInput;
    Device device;

    private TextView unitLabel;

    private ImageView peopleIcon;
    private ImageView wolfIcon;
    private ImageView rabbitIcon;
    private ImageView customIcon;


    /**
     * Maps index to icon as 0→wolfIcon, 1→rabbitIcon, 2→peopleIcon, 3→customIcon. This must
     * stay the inverse of getSelectedIndex. Any other index, including the missing-extra default
     * -1, leaves every icon hidden.
     */
    private void showSelected(int index) {

        switch (index) {
            case 0:
                wolfIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                rabbitIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                peopleIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                customIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets INVISIBLE rather than GONE, so the icons keep their space in the layout while hidden.
     */
    private void hideAllIcons() {

        peopleIcon.setVisibility(View.INVISIBLE);
        wolfIcon.setVisibility(View.INVISIBLE);
        rabbitIcon.setVisibility(View.INVISIBLE);
        customIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The selection is kept only as icon visibility. If no icon is visible, this still returns 3,
     * the same as customIcon.
     */
    final int getSelectedIndex() {

        if (peopleIcon.getVisibility() == View.VISIBLE) {
            return 2;
        }
        else if (wolfIcon.getVisibility() == View.VISIBLE) {
            return 0;
        }
        else if (rabbitIcon.getVisibility() == View.VISIBLE) {
            return 1;
        }
        else {
            return 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cejusetting_layout);
        // All three int extras default to -1 when absent.
        int index = getIntent().getIntExtra("index", -1);
        int heightTenths = getIntent().getIntExtra("height", -1);
        int danwei = getIntent().getIntExtra("danwei", -1);
        device = (Device) getIntent().getSerializableExtra("device");

        peopleIcon = findViewById(R.id.image1);
        wolfIcon = findViewById(R.id.image2);
        rabbitIcon = findViewById(R.id.image3);
        customIcon = findViewById(R.id.image4);
        distanceInput = findViewById(R.id.juli);
        unitLabel = findViewById(R.id.danwei);
        // danwei 0 picks danwei_1; any other value, -1 included, picks danwei_2.
        unitLabel.setText(danwei == 0 ? R.string.danwei_1 : R.string.danwei_2);

        // height arrives in tenths: 125 becomes (float)125/10 and is shown as "12.5"; a missing
        // extra leaves the field empty.
        if (heightTenths != -1) {
            distanceInput.setText(String.valueOf((float)heightTenths / 10));
        }

        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.back).setOnClickListener(v -> {

            finish();
        });
        findViewById(R.id.save).setOnClickListener(v -> {

            // Only the custom choice needs a typed value; the three presets save whatever the
            // field holds.
            if (getSelectedIndex() == 3) {
                // Empty text and text Float.valueOf cannot parse, such as "1,5", both show
                // input_fail and leave the screen open.
                if (StringUtils.isNullOrEmpty(distanceInput.getText().toString())) {
                    showToast(R.string.input_fail);
                    return;
                } else {
                    float height;
                    try {
                        height = Float.valueOf(distanceInput.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast(R.string.input_fail);
                        return;
                    }
                    // The accepted range is 0.1 inclusive to 1000 exclusive, so 0.05 and 1000 are
                    // refused while 0.1 and 999.9 pass.
                    if (height < 0.1 || height >= 1000) {
                        showToast(R.string.input_fail);
                        return;
                    }
                }
            }
            showProgressDialog(R.layout.common_progressdialog_layout);
            new RangeHeightSetThread(CeJuModeActivity.this).start();
        });

        findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding first keeps at most one icon visible, which getSelectedIndex relies on to
                // read a single choice.
                hideAllIcons();
                peopleIcon.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllIcons();
                wolfIcon.setVisibility(View.VISIBLE);

            }
        });
        findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllIcons();
                rabbitIcon.setVisibility(View.VISIBLE);

            }
        });
        findViewById(R.id.item4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllIcons();
                customIcon.setVisibility(View.VISIBLE);

            }
        });
        // Clears any icon the layout starts with visible before applying the extra; with index -1
        // nothing shows and getSelectedIndex reports 3, so the value check on Save applies.
        hideAllIcons();
        showSelected(index);
    }
}
