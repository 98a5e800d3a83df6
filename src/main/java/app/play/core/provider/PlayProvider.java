package app.play.core.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.preview.BasePreviewFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites of the preview, kept in FavoriteStore. Adding channels posts
 * PlayEvent.FAVORITE_SUCCESS.
 */
public class PlayProvider {
    private FavoriteStore favorites;

    void init(Context appContext) {
        favorites = new FavoriteStore(appContext);
    }

    /**
     * The preview shows no guide, so there is none to dismiss.
     */
    public void dismissGuide(Fragment fragment) {
    }

    /**
     * Asks to add the channel in its "channel_id" argument to the favourites.
     */
    public DialogFragment createAddGroupLandDialog() {
        return new AddGroupDialogFragment();
    }

    public void addToGroup(FragmentActivity activity, int channelId, int groupId) {
        List<Integer> channels = new ArrayList<>();
        channels.add(channelId);
        addChannels(channels, groupId);
    }

    void addChannels(List<Integer> channels, int groupId) {
        for (int channel : channels) {
            favorites.add(channel, groupId);
        }
        EventBus.getDefault().post(new PlayEvent(PlayEvent.FAVORITE_SUCCESS));
    }

    /**
     * Lists the favourite channels; the one picked plays in the preview's window 0.
     */
    public void goFavorite(final Fragment fragment) {
        final List<Integer> channels = favorites.getChannels();
        if (channels.isEmpty()) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.play_favorite_empty)
                    .setPositiveButton(R.string.common_confirm, null).show();
            return;
        }
        String[] names = new String[channels.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fragment.getString(R.string.play_window_channel, channels.get(i));
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.play_favorite_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BasePreviewFragment) fragment).mPresenter.playSingle(channels.get(which));
                    }
                })
                .show();
    }

    /**
     * Asks to add the listed channels to the favourites. The device serial and the last flag are
     * not used: the app has one device.
     */
    public void showFavoriteDialog(Fragment fragment, List<Integer> channels, String focusDeviceSN, boolean land) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("channel_list", new ArrayList<>(channels));
        DialogFragment dialog = new AddGroupDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragment.getFragmentManager(), "AddGroupDialogFragment");
    }
}
