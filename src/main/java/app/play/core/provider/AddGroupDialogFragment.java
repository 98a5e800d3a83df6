/*
 * Builds a confirm dialog that adds channels to favourite group 0 through the shared PlayProvider.
 * The channel list comes from the arguments; when "channel_list" is absent, a one-item list is
 * built from "channel_id".
 */
package app.play.core.provider;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.play.core.module.R;

import java.util.ArrayList;

/**
 * Asks whether to add channels to the favourites: the list under "channel_list", or the one
 * channel under "channel_id".
 */
public class AddGroupDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Integer> list = getArguments().getIntegerArrayList("channel_list");
        if (list == null) {
            list = new ArrayList<>();
            // getInt returns 0 when "channel_id" is missing too, so the list then holds channel 0.
            list.add(getArguments().getInt("channel_id"));
        }
        // The anonymous listener can only capture a final variable, so the list is copied into
        // this one.
        final ArrayList<Integer> channels = list;
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.play_add_favorite)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProviderHub.getPlayProvider().addChannels(channels, 0);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
