/*
 * Holds a GestureState lookup table like the one in EnumSwitchMaps2 but fills only the first two
 * slots, so any later state maps to 0 here.
 */
package app.chart;

// Maps enum ordinals to switch case labels.
public final class GestureSwitchMap {
    public static final int[] $SwitchMap$app$chart$ShapeType = new int[GestureState.values().length];

    static {
        try {
            GestureState state = GestureState.GestureStateBegin;
            $SwitchMap$app$chart$ShapeType[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            GestureState state = GestureState.GestureStateChanged;
            $SwitchMap$app$chart$ShapeType[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
