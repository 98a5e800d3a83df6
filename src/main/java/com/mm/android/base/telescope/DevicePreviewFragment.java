/*
 * Shows the static device preview layout and nothing else; it is inflated without a parent, so the
 * container's layout parameters are not applied to its root view.
 */
package com.mm.android.base.telescope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.telescope.R;

public class DevicePreviewFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_preview_layout, null);
    }
}
