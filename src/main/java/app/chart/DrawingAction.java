package app.chart;

/**
 * Lists the states of a drawing gesture, from idle, through waiting for or moving points, to
 * moving the whole shape; the int argument is discarded.
 */
public enum DrawingAction {
    DrawingActionNone(0),
    DrawingActionWaitingPoint1(1),
    DrawingActionWaitingPoint2(2),
    DrawingActionMovingPoint1(3),
    DrawingActionMovingPoint2(4),
    DrawingActionMovingPoint3(5),
    DrawingActionMovingPoint4(6),
    DrawingActionMoving(7);

    private DrawingAction(int val) {
    }
}
