/*
 * Builds two static tables at class load. They map GestureState constants to 1–3 and DrawingAction
 * constants to 1–4. Constants that are not listed keep the array default of 0.
 */
package app.chart;

public final class DrawingEventMapping {
    // Maps enum ordinals to the case labels used by switch statements.
    public static final int[] gestureStateCases = new int[GestureState.values().length];
    public static final int[] drawingActionCases;

    static {
        // Each entry has its own try block. A constant that is missing raises NoSuchFieldError,
        // which leaves only that slot at 0 while the remaining entries are still filled.
        try {
            gestureStateCases[GestureState.GestureStateBegin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            gestureStateCases[GestureState.GestureStateChanged.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            gestureStateCases[GestureState.GestureStateEnded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The table is sized from values().length, so every constant's ordinal has a slot.
        drawingActionCases = new int[DrawingAction.values().length];
        try {
            drawingActionCases[DrawingAction.DrawingActionMovingPoint1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            drawingActionCases[DrawingAction.DrawingActionMovingPoint2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            drawingActionCases[DrawingAction.DrawingActionMoving.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            drawingActionCases[DrawingAction.DrawingActionWaitingPoint1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
