// Stands in for the play SDK's fisheye dewarping. No picture is dewarped here: it keeps the view's
// offset (moved by drags) and zoom (changed by pinches), as the renderer would apply them.
package com.company.PlaySDK;

public class FishEyeHelper {
    /** The view's offset in px, moved by each drag. */
    public int offsetX;
    public int offsetY;
    /** The view's zoom, 1 at the start; each pinch step multiplies it. */
    public float zoom = 1f;
    /** The last point tapped, in window coordinates. */
    public int clickX;
    public int clickY;

    private int lastX;
    private int lastY;

    public void doUserTouchClick(int x, int y) {
        clickX = x;
        clickY = y;
    }

    public void doUserTouchBegin(int x, int y) {
        lastX = x;
        lastY = y;
    }

    public void doUserTouchMoving(int x, int y) {
        offsetX += x - lastX;
        offsetY += y - lastY;
        lastX = x;
        lastY = y;
    }

    public void doUserTouchEnd(int x, int y) {
        doUserTouchMoving(x, y);
    }

    public void doUserZooming(float scale) {
        zoom *= scale;
    }
}
