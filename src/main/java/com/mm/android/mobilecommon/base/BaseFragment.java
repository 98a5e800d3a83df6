package com.mm.android.mobilecommon.base;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The common fragment: its host as mContext, a toast and one progress dialog. Every method may be
 * called from a worker thread.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected Context mContext;

    private final ProgressDialogHolder progressDialog = new ProgressDialogHolder();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Shows layoutRes in a dialog the user cannot cancel.
     */
    public void showProgressDialog(int layoutRes) {
        progressDialog.show(mContext, layoutRes, 0, false);
    }

    public void dissmissProgressDialog() {
        progressDialog.dismiss();
    }

    public void toast(final int resId) {
        progressDialog.runOnMain(() -> Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show());
    }
}
