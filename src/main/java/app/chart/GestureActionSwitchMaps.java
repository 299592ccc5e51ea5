/*
 * Filled once by the static initialiser: each listed enum constant gets a case number from 1
 * upward, and every other slot stays 0.
 */
package app.chart;

// Ordinal lookup tables for switches over GestureState and DrawingAction.
public final class GestureActionSwitchMaps {

    /**
     * GestureStateBegin, GestureStateChanged and GestureStateEnded map to 1, 2 and 3.
     */
    public static final int[] GESTURE_STATE_MAP = new int[GestureState.values().length];
    public static final int[] DRAWING_ACTION_MAP;

    static {
        // Each store is guarded by NoSuchFieldError, so a constant absent from the enum at run
        // time leaves its slot 0 instead of failing class initialisation.
        try {
            GESTURE_STATE_MAP[GestureState.GestureStateBegin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GESTURE_STATE_MAP[GestureState.GestureStateChanged.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GESTURE_STATE_MAP[GestureState.GestureStateEnded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized only after the gesture map is filled; moving point 1, moving point 2, moving,
        // waiting point 1 and waiting point 2 map to 1 through 5.
        DRAWING_ACTION_MAP = new int[DrawingAction.values().length];
        try {
            DRAWING_ACTION_MAP[DrawingAction.DrawingActionMovingPoint1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DRAWING_ACTION_MAP[DrawingAction.DrawingActionMovingPoint2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DRAWING_ACTION_MAP[DrawingAction.DrawingActionMoving.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DRAWING_ACTION_MAP[DrawingAction.DrawingActionWaitingPoint1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DRAWING_ACTION_MAP[DrawingAction.DrawingActionWaitingPoint2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
