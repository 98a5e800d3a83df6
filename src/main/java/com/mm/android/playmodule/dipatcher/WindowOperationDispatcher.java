/*
 * The constructor registers the dispatcher as the play window's touch listener. From then on,
 * onTouch records the cell under the first finger and passes each event down one of three paths:
 * the pinch detector and fisheye pan callbacks, an active window move, or the GestureDetector's
 * callbacks. The window mode is read from the fragment's presenter on every event, so a mode
 * change applies from the next touch on. All callbacks share touchedIndex and the moving flag.
 */
package com.mm.android.playmodule.dipatcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playmodule.preview.BasePreviewFragment;
import com.mm.android.playmodule.window.PlayWindow;
import com.mm.android.playmodule.window.PlayWindowCell;

/**
 * Turns touches on the play window into the fragment's window callbacks. In the common window
 * mode: a tap selects a window (on an empty window it asks to open one, on a failed one to play it
 * again), a double tap toggles the single window, a long press starts moving the window until the
 * finger lifts, a horizontal swipe turns the page. In the fisheye mode, touches and pinches go to
 * the fisheye callbacks. Positions handed on are screen coordinates.
 */
public class WindowOperationDispatcher implements View.OnTouchListener {

    /**
     * Passed to onWindowClick: open for an empty cell (channel below 0), refresh for a cell that
     * shows its retry view.
     */
    public enum WinClickType {
        open, refresh
    }

    private final BasePreviewFragment<?> fragment;
    private final PlayWindow playWindow;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /** The window the gesture started on, -1 for none. */
    private int touchedIndex = -1;
    /**
     * Set by a long press on a cell with a channel. While it is true, onTouch handles each event
     * itself and the GestureDetector sees none of them until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean moving;

    public WindowOperationDispatcher(BasePreviewFragment<?> fragment, PlayWindow playWindow) {
        this.fragment = fragment;
        this.playWindow = playWindow;
        gestureDetector = new GestureDetector(playWindow.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchedIndex < 0) {
                    return false;
                }
                PlayWindowCell cell = playWindow.getCell(touchedIndex);
                // The fisheye check comes first, so in fisheye mode a tap on an empty or failed
                // cell also reports a fisheye click.
                if (isFishEye()) {
                    WindowOperationDispatcher.this.fragment.onFishEyeWindowUserClick(touchedIndex, e.getRawX(), e.getRawY());
                } else if (cell.getChannel() < 0) {
                    WindowOperationDispatcher.this.fragment.onWindowClick(touchedIndex, WinClickType.open);
                } else if (cell.isRetryShown()) {
                    WindowOperationDispatcher.this.fragment.onWindowClick(touchedIndex, WinClickType.refresh);
                } else {
                    WindowOperationDispatcher.this.fragment.onWindowSelected(touchedIndex);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchedIndex < 0 || isFishEye()) {
                    return false;
                }
                // The channel is handed on as it is and can be negative when the cell is empty.
                WindowOperationDispatcher.this.fragment.onWindowDBClick(touchedIndex,
                        playWindow.getCell(touchedIndex).getChannel());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // An empty cell has nothing to move, so a long press on it starts no move.
                if (touchedIndex < 0 || isFishEye() || playWindow.getCell(touchedIndex).getChannel() < 0) {
                    return;
                }
                moving = true;
                WindowOperationDispatcher.this.fragment.onMoveWindowBegin(touchedIndex);
            }

            /**
             * A swipe to the left shows the next page, to the right the one before.
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                // Only mostly horizontal swipes count: dx -120 with dy 40 turns the page, while dx
                // 30 with dy 50 does not.
                if (isFishEye() || Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                PreviewPresenter presenter = WindowOperationDispatcher.this.fragment.mPresenter;
                int page = presenter.getCurrentPage();
                // On page 2 of 4, a left swipe (dx < 0) gives page 3. On the last page it gives
                // getPageCount, which the range check below rejects.
                int newPage = dx < 0 ? page + 1 : page - 1;
                if (newPage < 0 || newPage >= presenter.getPageCount()) {
                    return false;
                }
                WindowOperationDispatcher.this.fragment.onPageChange(newPage, page,
                        PlayHelper.PageChangeType.page_turn.ordinal());
                return true;
            }
        });
        // Fed only in fisheye mode. Its callbacks use the cell under the first finger, even if the
        // pinch spans other cells.
        scaleDetector = new ScaleGestureDetector(playWindow.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                WindowOperationDispatcher.this.fragment.onFishEyeZoomBegin(touchedIndex);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                WindowOperationDispatcher.this.fragment.onFishEyeZooming(touchedIndex, detector.getScaleFactor());
                return true;
            }
        });
        // Every touch on the window now goes through onTouch, which always returns true and so
        // takes the whole gesture.
        playWindow.setOnTouchListener(this);
    }

    private boolean isFishEye() {
        return fragment.mPresenter.getWindowMode() == PlayHelper.WindowMode.fisheye;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN picks the cell. Later events of the gesture keep that cell even
            // when the finger moves over another one.
            touchedIndex = playWindow.getWindowIndexAt(event.getX(), event.getY());
        }
        if (isFishEye()) {
            scaleDetector.onTouchEvent(event);
            // Pan callbacks fire only for a single finger outside a pinch, so a pinch does not
            // also pan the view.
            if (touchedIndex >= 0 && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                if (action == MotionEvent.ACTION_DOWN) {
                    fragment.onFishEyeWindowUserMoveBegin(touchedIndex, event.getRawX(), event.getRawY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    fragment.onFishEyeWindowUserMoving(touchedIndex, event.getRawX(), event.getRawY());
                } else if (action == MotionEvent.ACTION_UP) {
                    fragment.onFishEyeWindowUserMoveEnd(touchedIndex, event.getRawX(), event.getRawY());
                }
            }
        } else if (moving) {
            // Any action other than move, up or cancel, such as a second finger going down, is
            // swallowed while moving.
            if (action == MotionEvent.ACTION_MOVE) {
                fragment.onMovingWindow(touchedIndex, event.getRawX(), event.getRawY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                moving = false;
                fragment.onMoveWindowEnd(touchedIndex, event.getRawX(), event.getRawY());
            }
            // Returning here keeps the GestureDetector from seeing the drag and the lift, so it
            // cannot also report a fling or tap.
            return true;
        }
        // Fisheye events reach here too, so a single tap still reports a fisheye click, while
        // double taps and flings are refused by their own checks.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
