/*
 * Interactive drawing tool for a horizontal line across the whole plot at the price of one anchor
 * point. The first tap while waiting for point one places the anchor. Later touches near the line
 * select it, and pinch-gesture updates drag it. drawingAction holds the current mode, and
 * lastTouchY holds the last y seen during a drag.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class HorizontalLineTool extends DrawingObject {

    /**
     * Screen y from the previous gesture update; a drag moves the line by the change from this
     * value.
     */
    public float lastTouchY;

    public PointMapper anchor;


    public HorizontalLineTool(Panel panel) {
        super(panel);
        lastTouchY = 0F;
        anchor = null;
        eventHandler = new LineStyle();
    }


    @Override
    public final void draw(Canvas canvas) {

        if(anchor == null)
            return;
        // Only the anchor's y is used; x is forced to each edge of the plot bounds.
        PointF pointf = anchor.map(panel);
        pointf.x = panel.plotBounds.left;
        eventHandler.applyTo(paint);
        PointF pointf1 = anchor.map(panel);
        pointf1.x = panel.plotBounds.right;
        Path path = new Path();
        path.moveTo(pointf.x, pointf.y);
        path.lineTo(pointf1.x, pointf1.y);
        canvas.drawPath(path, paint);
        if(selected)
        {
            state.drawMarker(pointf, canvas);
            state.drawMarker(pointf1, canvas);
        }
    }

    /**
     * Returns DrawingActionMoving when the point is near the drawn line and DrawingActionNone
     * otherwise; anchor must already be set.
     */
    public final DrawingAction getHandleAt(PointF pointf)
    {
        PointF pointf1 = anchor.map(panel);
        pointf1.x = panel.plotBounds.left;
        PointF pointf2 = anchor.map(panel);
        pointf2.x = panel.plotBounds.right;
        if(GeometryUtil.isNearSegment(pointf, pointf1, pointf2))
            return DrawingAction.DrawingActionMoving;
        return DrawingAction.DrawingActionNone;
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchevent)
    {
        if(!enabled)
            return false;
        MotionEvent motionevent;
        PointF pointf;
        motionevent = touchevent.first;
        pointf = new PointF(motionevent.getX(), motionevent.getY());
        // While waiting for point one, the touch becomes the snapped anchor and drawing ends. In
        // any other state, a touch on the line only selects it, and only when the tool is
        // interactive.
        switch(drawingAction)
        {
        default:
            if(!isInteractive())
                return false;
            if(getHandleAt(pointf) == DrawingAction.DrawingActionNone)
                return false;
            if(!selected)
                setSelected(true);
            return true;

        case DrawingActionWaitingPoint1:
            anchor = getMagnetizedPoint(pointf);
            drawingAction = DrawingAction.DrawingActionNone;
            setSelected(true);
            finishDrawing();
            redraw();
            return true;
        }
    }

    @Override
    public final boolean hitTest(PointF pointf)
    {
        if(!isActive())
            return false;
        // Records a hit on the line as the current action but always returns false, leaving the
        // touch unconsumed.
        lastTouchY = 0.0F;
        DrawingAction drawingaction = getHandleAt(pointf);
        if(drawingaction != DrawingAction.DrawingActionNone)
            drawingAction = drawingaction;
        return false;
    }

    @Override
    public final boolean onMouseEvent(PinchGesture pinchgesture)
    {
        if(!isActive())
            return false;
        float startY;

        switch(pinchgesture.listener)
        {
        // Begin succeeds only when hitTest or an earlier step has already put the tool in a moving
        // action.
        case GestureStateBegin:
            boolean flag = isMoving();
                if(flag)
                {
                    lastTouchY = pinchgesture.first.getY();
                }
            return flag;

        case GestureStateChanged:
            if(!isMoving()) break;
                PointF pointf = new PointF(pinchgesture.second.getX(), pinchgesture.second.getY());
                PointMapper newAnchor;
                switch(drawingAction)
                {
                default:
                    return false;
                case DrawingActionMovingPoint1:
                    newAnchor = getMagnetizedPoint(pointf);
                    break;

                // Shifts the anchor by the change in y since the last update: lastTouchY 300 and a
                // new y of 280 give startY 20, which moves an anchor at y 150 to 130. The x of 0
                // does not matter because draw overrides x.
                case DrawingActionMoving:
                    startY = lastTouchY - pinchgesture.second.getY();
                    PointF pointf1 = anchor.map(panel);
                    pointf = new PointF(0.0F, pointf1.y - startY);
                    newAnchor = getMagnetizedPoint(pointf);
                    break;
                }
            anchor = newAnchor;
            lastTouchY = pinchgesture.second.getY();
            redraw();
            return true;

        // Ending a drag clears the action, so later gestures are not treated as moves.
        case GestureStateEnded:
            if(isMoving())
            {
                drawingAction = DrawingAction.DrawingActionNone;
                return true;
            }
            break;

        }
        return false;
    }

    /**
     * True for the three moving actions, which gate each gesture step.
     */
    public final boolean isMoving()
    {
        switch(drawingAction)
        {
        case DrawingActionMovingPoint1:
        case DrawingActionMovingPoint2:
        case DrawingActionMoving:
            return true;
        default:
            return false;
        }
    }

}
