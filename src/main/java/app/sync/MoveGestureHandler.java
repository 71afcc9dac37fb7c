/*
 * Tracks a drag from pointer events and turns it into move messages for the map engine.
 * handleAction opens the gesture: a down event stores a copy as lastEvent, and a move signals
 * onMoveBegin and marks the gesture in progress. handleGesture then measures each move against
 * lastEvent through updateDelta and posts the delta when the owning detector allows scrolling; up
 * or cancel signal onMoveEnd and reset. The listener must be a
 * GLMapGestureDetector.MoveGestureListener, whose owner holds the shared move count and flags.
 */
package app.sync;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.autonavi.base.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.base.amap.mapcore.message.MoveGestureMapMessage;

public final class MoveGestureHandler extends GestureDetectorBase {
    /**
     * Shared delta for an event whose pointer count differs from lastEvent's, so that event adds
     * no movement.
     */
    public static final PointF ZERO = new PointF(0, 0);

    public PointF totalOffset = new PointF();
    public PointF currentCenter;
    public PointF previousCenter;
    public PointF delta = new PointF();

    public final GestureListener listener;

    public interface GestureListener {
    }

    public MoveGestureHandler(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void handleAction(int action, MotionEvent event, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // obtain keeps a copy, so lastEvent stays valid after the incoming event is
                // reused. Because it copies this same event, the following updateDelta yields a
                // zero delta.
                lastEvent = MotionEvent.obtain(event);
                downTime = 0;
                updateDelta(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (lastEvent != null) lastEvent.recycle();
                lastEvent = MotionEvent.obtain(event);
                updateDelta(event);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                ((GLMapGestureDetector.MoveGestureListener) listener).onMoveBegin(this);
                inProgress = true;
                break;
        }
    }

    @Override
    public final void handleGesture(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateDelta(event);
                // Only handled above the ratio threshold and with a single pointer
                float r = spanX / spanY;

                if (r > 0.67f) {
                    if (event.getPointerCount() > 1) return;
                    boolean moved = true;
                    GLMapGestureDetector.MoveGestureListener moveListener =
                            (GLMapGestureDetector.MoveGestureListener) listener;
                    GLMapGestureDetector detector = moveListener.owner;
                    // When moves are disabled or scrolling is not allowed, moved stays true.
                    // lastEvent then advances and the skipped distance is dropped rather than
                    // carried into the next event.
                    if (!detector.moveDisabled) {
                        boolean scrollAllowed;
                        try {
                            scrollAllowed = detector.mapDelegate.getUiSettings().isScrollGesturesEnabled()
                                    && !detector.moveSuppressed;
                        } catch (Throwable e) {
                            ErrorReporter.report(e, "GLMapGestrureDetector", "onMove");
                            e.printStackTrace();
                            scrollAllowed = false;
                        }
                        if (scrollAllowed) {
                            EAMapPlatformGestureInfo gestureInfo = moveListener.gestureInfo;
                            gestureInfo.mGestureState = 2;
                            gestureInfo.mGestureType = 3;
                            gestureInfo.mLocation = new float[]{currentEvent.getX(), currentEvent.getY()};
                            int engineId = detector.mapDelegate.getEngineIDWithGestureInfo(moveListener.gestureInfo);
                            PointF moveDelta = delta;
                            // a larger threshold applies before the first move message is sent
                            float threshold = 1.0f;
                            // lastEvent only advances after a message is sent, so small steps add
                            // up. Example: a first step of (3, 2) fails the 4-pixel test and keeps
                            // the old lastEvent. If the next event is (5, 2) from it, a message
                            // goes out, animations are cleared and moveCount becomes 1. Later
                            // steps then need more than 1 pixel.
                            if (detector.moveCount == 0) {
                                threshold = 4.0f;
                            }
                            if (Math.abs(moveDelta.x) > threshold || Math.abs(moveDelta.y) > threshold) {
                                if (detector.moveCount == 0) {
                                    detector.mapDelegate.getGLMapEngine().clearAnimations(engineId, false);
                                }
                                detector.mapDelegate.addGestureMapMessage(engineId,
                                        MoveGestureMapMessage.obtain(101, moveDelta.x, moveDelta.y,
                                                currentEvent.getX(), currentEvent.getY()));
                                detector.moveCount++;
                            } else {
                                moved = false;
                            }
                        }
                    }
                    if (moved) {
                        lastEvent.recycle();
                        lastEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ((GLMapGestureDetector.MoveGestureListener) listener).onMoveEnd(this);
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                ((GLMapGestureDetector.MoveGestureListener) listener).onMoveEnd(this);
                reset();
                break;
        }
    }

    @Override
    public final void updateDelta(MotionEvent event) {
        super.updateDelta(event);
        MotionEvent prev = lastEvent;

        currentCenter = computeCenter(event);
        // previousCenter needs lastEvent to be set; the down and pointer-down branches set it
        // before calling this.
        previousCenter = computeCenter(prev);
        // A change in pointer count shifts the center without real movement, so delta becomes zero
        // and lastEvent is rebased to this event.
        boolean pointerCountChanged =
                (prev.getPointerCount() != event.getPointerCount());
        delta = pointerCountChanged ? ZERO
                : new PointF(currentCenter.x - previousCenter.x,
                currentCenter.y - previousCenter.y);

        if (pointerCountChanged) {
            lastEvent.recycle();
            lastEvent = MotionEvent.obtain(event);
        }

        // totalOffset sums every delta computed here, including moves that produced no message.
        totalOffset.x += delta.x;
        totalOffset.y += delta.y;
    }
}
