package app.play.core.module.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.mm.android.playmodule.helper.PlayHelper;

import java.util.List;

/**
 * The preview screen as its presenter sees it.
 */
public interface IPreviewView {

    FragmentActivity getActivity();

    void toast(int resId);

    void finishActivity();

    /**
     * error 0: the window plays; otherwise one of the PreviewPresenter.PLAY_ERROR_ codes.
     */
    void notifyPlayResult(int windowId, int error);

    void onSplitNumber(int oldSplitNumber, int newSplitNumber, int oldStartIndex, int newStartIndex);

    void onSelectWinIndexChange(int oldWindowIndex, int newWindowIndex);

    void onScreenModeChanged(boolean isLandscape);

    void onWindowStateChanged(int windState);

    void onFishEyeStateChanged(boolean open);

    /**
     * Whether the controls for the selected window are enabled.
     */
    void setEnableState(boolean enabled);

    /**
     * Asks the user whether to switch the siren of the channel in window index.
     */
    void confirmSirenSwitch(int index, boolean open);

    void showFavoriteTip();

    void addToFavoriteGroup(int channelId);

    void hideControls();

    void setRecording(boolean recording);

    void updateWindowTypeState();

    void setBottomInfoVisible(boolean visible);

    void setRecordTime(int time);

    void setSelectMode(boolean isSelectMode);

    void setPirRunning(boolean running);

    void setCruiseEnable(boolean enabled);

    void updateRights();

    void refreshPageTips();

    void goFavorite();

    void updatePlayTime(int currentTime);

    void showAlarmPopWindow(int windowIndex, boolean openAlarm);

    void onTalkStateChanged(boolean talking, boolean talkEnable, PlayHelper.TalkMode mode);

    void updateAbility(String ability, boolean enable);

    void showFavoriteDialog(List<Integer> metaChannelList, String focusDeviceSN);
}
