package com.mm.android.mobilecommon.base;

import androidx.fragment.app.DialogFragment;

/**
 * The common dialog fragment; the mode pickers pass themselves as this type to their listeners.
 */
public class BaseDialogFragment extends DialogFragment {
}
