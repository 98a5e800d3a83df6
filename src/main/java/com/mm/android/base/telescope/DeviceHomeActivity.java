/*
 * Hosts three tabs, preview, setting and system, that take turns in the fragment_content
 * container. onCreate takes the first device from DeviceManager. initView then opens on a preview
 * fragment built by PreviewModule from the "play_param" bundle with that device added. currentTab
 * records which tab is shown, and a click on the current tab does nothing. The keep-screen-on
 * window flag is set only while the preview shows and is cleared on the other tabs and in
 * onDestroy, and in landscape the bottom tab bar is hidden.
 */
package com.mm.android.base.telescope;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.feature.app.preview.PreviewModule;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.telescope.R;

public class DeviceHomeActivity extends BaseActivity implements View.OnClickListener {

    private View previewTab;

    private View settingTab;

    private View systemTab;

    private Fragment currentFragment;

    /**
     * The setting and system fragments are created once and reused on every switch, while the
     * preview fragment is built anew each time.
     */
    private SettingFragment settingFragment = new SettingFragment();

    private SystemFragment systemFragment = new SystemFragment();

    /**
     * 0 is preview, 1 setting and 2 system; it starts at 0 to match the preview that initView
     * shows.
     */
    private int currentTab = 0;

    private Device device;

    private void initView() {

        previewTab = findViewById(R.id.preview_tab);
        settingTab = findViewById(R.id.setting_tab);
        systemTab = findViewById(R.id.system_tab);
        previewTab.setSelected(true);
        // The home opens on the preview, which keeps the screen on like a switch back to it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle previewParam = getIntent().getBundleExtra("play_param") ;
        // play_param is optional; without it the preview gets a bundle holding only the device.
        if (previewParam == null) {
            previewParam = new Bundle();
        }
        previewParam.putSerializable("device", device);
        currentFragment = PreviewModule.instance().createPreviewFragment(previewParam);
        transaction.replace(R.id.fragment_content, currentFragment);
        // commitAllowingStateLoss commits even after the activity state is saved, at the cost that
        // the change may not survive a restore.
        transaction.commitAllowingStateLoss();

        previewTab.setOnClickListener(this);
        settingTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
    }

    public Device getDevice()
    {
        // Null until onCreate has run.
        return device;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.preview_tab) {
            // Switching back rebuilds the preview the same way initView does.
            if (currentTab != 0) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle previewParam = getIntent().getBundleExtra("play_param");
                if (previewParam == null) {
                    previewParam = new Bundle();
                }
                previewParam.putSerializable("device", device);
                currentFragment = PreviewModule.instance().createPreviewFragment(previewParam);
                transaction.replace(R.id.fragment_content, currentFragment);
                transaction.commitAllowingStateLoss();

                currentTab = 0;
                previewTab.setSelected(true);
                settingTab.setSelected(false);
                systemTab.setSelected(false);
            }
        } else if (id == R.id.setting_tab) {
            if (currentTab != 1) {
                // The screen may sleep again while the preview is not shown.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_content, settingFragment);
                transaction.commitAllowingStateLoss();

                currentTab = 1;
                previewTab.setSelected(false);
                settingTab.setSelected(true);
                systemTab.setSelected(false);
            }
        } else if (id == R.id.system_tab) {
            if (currentTab != 2) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_content, systemFragment);
                transaction.commitAllowingStateLoss();

                currentTab = 2;
                previewTab.setSelected(false);
                settingTab.setSelected(false);
                systemTab.setSelected(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, undefined included, shows the bar again.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }else {
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_home_layout);

        //暂时假设只有一台设备
        device = DeviceManager.instance().getAllDevice(0).get(0);
        // initView must follow the device lookup because it puts device into the preview bundle;
        // the lookup needs a non-empty list and uses only its first entry.
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
