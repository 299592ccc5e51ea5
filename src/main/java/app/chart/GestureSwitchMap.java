package app.chart;

// Maps enum ordinals to switch case labels.
public final class GestureSwitchMap {
    /**
     * Only the first two ordinals are mapped. Every other ShapeType stays 0 and reaches default.
     */
    public static final int[] $SwitchMap$app$chart$ShapeType = new int[ShapeType.values().length];

    static {
        try {
            ShapeType state = ShapeType.GestureStateBegin;
            $SwitchMap$app$chart$ShapeType[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShapeType state = ShapeType.GestureStateChanged;
            $SwitchMap$app$chart$ShapeType[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
