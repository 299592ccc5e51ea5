/*
 * Draws two parallel segments, each perpendicular to the line from the first handle to the second
 * and centred on one of those handles. Each extends perpendicularLength to either side, and the
 * line between the handles is not drawn. onKeyEvent places the first and second handles in turn,
 * onMouseEvent drags a handle, the length or the whole shape, and draw recomputes and caches the
 * segment endpoints. hitTest3 reads those cached endpoints and maps both handles, so it needs both
 * handles set and a prior draw. The dragging flag decides whether draw takes the length from the
 * third handle or moves the third handle to match the length.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

public final class PerpendicularLineTool extends DrawingObject {

    /**
     * Last gesture position, used as the origin of the next move delta.
     */
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Segment endpoints cached by draw for hitTest3; they stay null until the first draw with both
     * handles.
     */
    public PointF upperStart = null;
    public PointF lowerStart = null;
    public PointF upperEnd = null;
    public PointF lowerEnd = null;

    /**
     * Half-length of each segment in pixels, scaled by ChartView.displayDensity.
     */
    public float perpendicularLength = 70 * ChartView.displayDensity;
    /**
     * Set during a drag gesture and cleared by hitTest; draw reads it.
     */
    public boolean dragging = false;
    public PointMapper secondHandle = null;
    public PointMapper firstHandle = null;
    public PointMapper thirdHandle;

    @Override
    public final boolean hitTest(PointF point) {
        if (!isActive()) {
            return false;
        }
        lastX = 0;
        lastY = 0;
        DrawingAction a = hitTest3(point);
        if (a != DrawingAction.DrawingActionNone) {
            drawingAction = a;
        }
        dragging = false;
        return false;
    }

    // lazily places the third handle on the perpendicular through the first handle
    public final PointMapper getThirdHandle() {
        if (thirdHandle == null) {
            Panel dp = this.panel;
            PointF lineStart = firstHandle.map(dp);
            PointF extent = secondHandle.map(dp);
            float deltaY = extent.y - lineStart.y;
            float deltaX = extent.x - lineStart.x;

            float x;
            float y;

            // The perpendicular slope is the negative reciprocal of the base slope. Offsetting x
            // by perpendicularLength / sqrt(m² + 1) keeps the point exactly that far from the
            // first handle: a base from (0,0) to (10,10) gives m = -1 and an x offset of 70/√2 ≈
            // 49.5, so the point is (-49.5, 49.5), at distance 70.
            float m = -1 / (deltaY / deltaX);
            float c = lineStart.y - (m * lineStart.x);

            x = (float) (lineStart.x - (perpendicularLength / Math.sqrt((m * m) + 1)));

            y = (m * x) + c;

            PointF p = firstHandle.map(dp);

            p.x = x;
            p.y = y;

            thirdHandle = getMagnetizedPoint(p);
        }
        return thirdHandle;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (firstHandle == null) {
            return;
        }

        Panel dp = this.panel;

        PointF lineStart = firstHandle.map(dp);

        if (secondHandle != null) {
            eventHandler.applyTo(paint);

            PointF extent = secondHandle.map(dp);
            Path path = new Path();
            float deltaY = extent.y - lineStart.y;
            float deltaX = extent.x - lineStart.x;

            float m = deltaY / deltaX;

            // slope of the perpendicular segments
            float m2 = -1 / m;

            // Intercepts of the perpendicular lines through the first handle (c1) and the second
            // handle (c2), so each line is y = m2 * x + c.
            float c1 = lineStart.y - (m2 * lineStart.x);

            float c2 = extent.y - (m2 * extent.x);

            // Outside a drag the stored third handle is authoritative, and its mapped distance
            // from the first handle becomes the length. During a drag the length, which
            // MovingPoint3 may have set, is authoritative, and the third handle is moved onto the
            // upper segment's start.
            if (!dragging) {
                PointF first = firstHandle.map(dp);
                PointF second = getThirdHandle().map(dp);
                perpendicularLength = (float) Math.sqrt((Math.pow(first.x - second.x, 2.0) + Math.pow(first.y - second.y, 2.0)));
            } else {
                PointF p = firstHandle.map(dp);

                p.x = (float) (p.x - (perpendicularLength / Math.sqrt((m2 * m2) + 1)));
                p.y = (m2 * p.x) + c1;

                thirdHandle = getMagnetizedPoint(p);
            }

            // segment through the first handle
            upperStart = firstHandle.map(dp);
            upperStart.x = (float) (upperStart.x - (perpendicularLength / Math.sqrt((m2 * m2) + 1)));
            upperStart.y = (upperStart.x * m2) + c1;

            upperEnd = firstHandle.map(dp);
            // Dividing by a negated root moves the end to the opposite side, so each segment spans
            // 2 * perpendicularLength.
            upperEnd.x = (float) (upperEnd.x - (perpendicularLength / (Math.sqrt((m2 * m2) + 1) * -1)));
            upperEnd.y = (upperEnd.x * m2) + c1;

            path.moveTo(upperStart.x, upperStart.y);
            path.lineTo(upperEnd.x, upperEnd.y);

            canvas.drawPath(path, paint);

            // segment through the second handle
            lowerStart = secondHandle.map(dp);
            lowerStart.x = (float) (lowerStart.x - (perpendicularLength / Math.sqrt((m2 * m2) + 1)));
            lowerStart.y = (lowerStart.x * m2) + c2;

            lowerEnd = secondHandle.map(dp);
            lowerEnd.x = (float) (lowerEnd.x - (perpendicularLength / (Math.sqrt((m2 * m2) + 1) * -1)));
            lowerEnd.y = (lowerEnd.x * m2) + c2;

            path.moveTo(lowerStart.x, lowerStart.y);
            path.lineTo(lowerEnd.x, lowerEnd.y);

            canvas.drawPath(path, paint);

            // A dragged third handle is placed at upperStart's position, so this marker shows that
            // handle.
            if (selected) {
                state.drawMarker(lineStart, canvas);
                state.drawMarker(extent, canvas);
                state.drawMarker(upperStart, canvas);
            }
        } else {
            // Before the second handle exists, only the first handle's marker is drawn.
            state.drawMarker(lineStart, canvas);
        }
    }

    @Override
    public final boolean onKeyEvent(TouchEvent event) {
        if (!visible) {
            return false;
        }
        // Creation takes two taps. The first places handle one; the second places handle two,
        // selects the shape and ends drawing. Both cases then redraw.
        switch (drawingAction) {
            case DrawingActionWaitingPoint1:
                firstHandle = getMagnetizedPoint(new PointF(event.first.getX(), event.first.getY()));
                drawingAction = DrawingAction.DrawingActionWaitingPoint2;
                break;
            case DrawingActionWaitingPoint2:
                secondHandle = getMagnetizedPoint(new PointF(event.first.getX(), event.first.getY()));
                drawingAction = DrawingAction.DrawingActionNone;
                setSelected(true);
                finishDrawing();
                break;
            case DrawingActionMoving:
            case DrawingActionMovingPoint1:
            case DrawingActionMovingPoint2:
            case DrawingActionMovingPoint3:
            // Any other state only tests for a hit: a hit selects the shape and consumes the event
            // without a redraw, and a miss passes the event on.
            default:
                if (!isInteractive()) {
                    return false;
                }
                PointF pt = new PointF(event.first.getX(), event.first.getY());
                DrawingAction action = hitTest3(pt);
                if (action == DrawingAction.DrawingActionNone) {
                    return false;
                }
                if (!selected) {
                    setSelected(true);
                }
                return true;
        }
        redraw();
        return true;
    }

    @Override
    public final boolean onMouseEvent(PinchGesture e) {
        if (!isActive()) {
            return false;
        }
        // Begin records the start point only when hitTest has already set a moving action, Changed
        // applies the move, and Ended clears the action.
        switch (e.listener) {
            case GestureStateEnded:
                if (isDrawing()) {
                    drawingAction = DrawingAction.DrawingActionNone;
                    return true;
                }
                return false;
            case GestureStateBegin: {
                boolean drawing = isDrawing();
                if (drawing) {
                    lastX = e.first.getX();
                    lastY = e.first.getY();
                }
                return drawing;
            }
            case GestureStateChanged:
                if (!isDrawing()) {
                    return false;
                }
                PointF pt = new PointF(e.second.getX(), e.second.getY());

                dragging = true;

                switch (drawingAction) {
                    case DrawingActionMovingPoint1:
                        firstHandle = getMagnetizedPoint(pt);
                        break;
                    case DrawingActionMovingPoint2:
                        secondHandle = getMagnetizedPoint(pt);
                        break;
                    // Both handles shift by the finger's movement since the last event; dy is
                    // measured upward, hence the subtraction. Moving the finger from (100,200) to
                    // (110,190) moves a handle at (50,80) to (60,70).
                    case DrawingActionMoving:
                        float dx = e.second.getX() - lastX;
                        float dy = lastY - e.second.getY();
                        Panel dp = this.panel;
                        PointF p = firstHandle.map(dp);
                        firstHandle = getMagnetizedPoint(new PointF(p.x + dx, p.y - dy));
                        p = secondHandle.map(dp);
                        secondHandle = getMagnetizedPoint(new PointF(p.x + dx, p.y - dy));
                        break;
                    // Only the length changes here; draw then moves the third handle because
                    // dragging is true.
                    case DrawingActionMovingPoint3:
                        Panel dp2 = this.panel;
                        PointF c = firstHandle.map(dp2);
                        PointF p2 = getMagnetizedPoint(pt).map(dp2);

                        perpendicularLength = (float) Math.sqrt((Math.pow(c.x - p2.x, 2.0) + Math.pow(c.y - p2.y, 2.0)));
                        break;
                    default:
                        return false;
                }

                // Updated after every change, so move deltas are incremental.
                lastX = e.second.getX();
                lastY = e.second.getY();
                redraw();
                return true;
        }
        return false;
    }

    public PerpendicularLineTool(Panel r) {
        super(r);
        this.eventHandler = new LineStyle();
    }

    public final boolean isDrawing() {
        switch (drawingAction) {
            case DrawingActionMovingPoint1:
            case DrawingActionMovingPoint2:
            case DrawingActionMovingPoint3:
            case DrawingActionMoving:
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles are checked before the cached segments, so a point near both a handle and a segment
     * resolves to the handle.
     */
    public final DrawingAction hitTest3(PointF point) {
        Panel dp = this.panel;
        if (GeometryUtil.isNear(point, firstHandle.map(dp))) {
            return DrawingAction.DrawingActionMovingPoint1;
        } else if (GeometryUtil.isNear(point, secondHandle.map(dp))) {
            return DrawingAction.DrawingActionMovingPoint2;
        } else if (GeometryUtil.isNear(point, getThirdHandle().map(dp))) {
            return DrawingAction.DrawingActionMovingPoint3;
        } else if (GeometryUtil.isNearSegment(point, upperStart, upperEnd)) {
            return DrawingAction.DrawingActionMoving;
        } else if (GeometryUtil.isNearSegment(point, lowerStart, lowerEnd)) {
            return DrawingAction.DrawingActionMoving;
        } else {
            return DrawingAction.DrawingActionNone;
        }
    }
}
