/*
 * Hosts a LocalFileFragment inside the setting_local layout and copies the
 * "snapshot_goto_local_file" flag from the launching intent into the fragment's arguments,
 * defaulting to false when the extra is absent. The fragment is added with replace, so anything
 * already in the container is swapped out. The commit is allowed even after the activity's state
 * has been saved.
 */
package com.mm.android.base.telescope;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.phone.localfile.view.LocalFileFragment;
import com.mm.android.telescope.R;

public class LocalFileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_local_layout);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment newFragment = new LocalFileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("snapshot_goto_local_file",getIntent().getBooleanExtra("snapshot_goto_local_file", false));
        newFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_content, newFragment);
        transaction.commitAllowingStateLoss();
    }
}
