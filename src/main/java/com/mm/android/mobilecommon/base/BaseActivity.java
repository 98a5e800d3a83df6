package com.mm.android.mobilecommon.base;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mm.android.telescope.R;

/**
 * The common activity: a toast and one progress dialog. Every method may be called from a worker
 * thread.
 */
public class BaseActivity extends FragmentActivity {

    private final ProgressDialogHolder progressDialog = new ProgressDialogHolder();

    public void showToast(final int resId) {
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows layoutRes in a dialog the user cannot cancel.
     */
    public void showProgressDialog(int layoutRes) {
        progressDialog.show(this, layoutRes, 0, false);
    }

    /**
     * Shows the common progress dialog with the text stringRes.
     */
    public void showProgressDialog(int stringRes, boolean cancelable) {
        progressDialog.show(this, R.layout.common_progressdialog_layout, stringRes, cancelable);
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * The same as dismissProgressDialog; some screens call it by this name.
     */
    public void hindProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // A dialog left open would outlive its window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
