/*
 * Builds two lookup tables that turn enum positions into the case numbers switch statements read:
 * one for GestureState with values 1 to 3, and one for DrawingAction with values 1 to 5. Each
 * entry sits in its own try that ignores NoSuchFieldError, so a constant absent at run time leaves
 * its slot at 0, a value with no case of its own.
 */
package app.chart;

// Maps enum ordinals to switch case labels.
public final class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$app$chart$ShapeType = new int[GestureState.values().length];
    public static final int[] $SwitchMap$app$chart$DrawingAction;

    static {
        try {
            GestureState state = GestureState.GestureStateBegin;
            // The slot index is a written constant, so it matches the intended constant only while
            // the enum keeps its declaration order.
            $SwitchMap$app$chart$ShapeType[0] = 1;
        } catch(NoSuchFieldError e) {
        }
        try {
            GestureState state = GestureState.GestureStateChanged;
            $SwitchMap$app$chart$ShapeType[1] = 2;
        } catch(NoSuchFieldError e) {
        }
        try {
            GestureState state = GestureState.GestureStateEnded;
            $SwitchMap$app$chart$ShapeType[2] = 3;
        } catch(NoSuchFieldError e) {
        }
        // Slots not assigned below, such as 0, keep the default 0.
        $SwitchMap$app$chart$DrawingAction = new int[DrawingAction.values().length];
        try {
            DrawingAction action = DrawingAction.DrawingActionMovingPoint1;
            $SwitchMap$app$chart$DrawingAction[3] = 1;
        } catch(NoSuchFieldError e) {
        }
        try {
            DrawingAction action = DrawingAction.DrawingActionMovingPoint2;
            $SwitchMap$app$chart$DrawingAction[4] = 2;
        } catch(NoSuchFieldError e) {
        }
        try {
            DrawingAction action = DrawingAction.DrawingActionMoving;
            $SwitchMap$app$chart$DrawingAction[7] = 3;
        } catch(NoSuchFieldError e) {
        }
        try {
            DrawingAction action = DrawingAction.DrawingActionWaitingPoint1;
            $SwitchMap$app$chart$DrawingAction[1] = 4;
        } catch(NoSuchFieldError e) {
        }
        try {
            DrawingAction action = DrawingAction.DrawingActionWaitingPoint2;
            $SwitchMap$app$chart$DrawingAction[2] = 5;
        } catch(NoSuchFieldError e) {
        }
    }
}
