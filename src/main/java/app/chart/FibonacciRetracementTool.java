/*
 * Handles a two-point retracement drawing. Two taps place pointA and then pointB. draw then joins
 * the points and adds horizontal lines at fixed fractions of their vertical distance, spanning the
 * x range of the two points. hitTest and pickAction choose whether a touch grabs point A, point B
 * or the whole line. onMouseEvent then moves that target, using lastX and lastY as the previous
 * finger position, so each step moves by the distance since the last event.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

public final class FibonacciRetracementTool extends DrawingObject
{
	/**
	 * lastX and lastY hold the finger position from the previous drag event, so that each move is
	 * incremental.
	 */
	public float lastX = 0.0f;
	public float lastY = 0.0f;
	public PointMapper pointB = null;
	public PointMapper pointA = null;
	public FibonacciRetracementTool(Panel aPanel)
	{
		super(aPanel);
		// eventHandler holds the line style that draw applies to paint.
		eventHandler = new LineStyle();
	}
	@Override
	public final void draw(Canvas canvas)
	{
		if (pointA == null)
		{
			return;
		}

		Panel panel = this.panel;
		PointF p1 = pointA.map(panel);

		// With only pointA placed, just its marker is drawn.
		if (null != pointB)
		{
			eventHandler.applyTo(paint);

			PointF p2 = pointB.map(panel);
			Path path = new Path();
			path.moveTo(p1.x, p1.y);
			path.lineTo(p2.x, p2.y);
			canvas.drawPath(path, paint);

			float middle = 0;

			// Each level is p2.y + (p1.y - p2.y) * r, so r = 0 lies at B's height and r = 1 at
			// A's. With p1.y = 100 and p2.y = 300, 0.5 gives 200 and 0.236 gives 252.8.
			middle = p2.y + (p1.y - p2.y) * 0.0f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			middle = p2.y + (p1.y - p2.y) * 0.236f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			middle = p2.y + (p1.y - p2.y) * 0.382f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			middle = p2.y + (p1.y - p2.y) * 0.5f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			middle = p2.y + (p1.y - p2.y) * 0.618f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			middle = p2.y + (p1.y - p2.y) * 1.0f;
			path.moveTo(p1.x, middle);
			path.lineTo(p2.x, middle);
			canvas.drawPath(path, paint);

			if (selected)
			{
				PointMarkerRenderer renderer = state;
				renderer.drawMarker(p1, canvas);
				renderer.drawMarker(p2, canvas);
			}
		}
		else
		{
			state.drawMarker(p1, canvas);
		}
	}

	@Override
	public final boolean onKeyEvent(TouchEvent event)
	{
		if (!enabled)
			return false;
		PointF pt = new PointF(event.first.getX(), event.first.getY());
		// Code 4 places pointA and waits for the second point. Code 5 places pointB, ends drawing
		// and selects the tool. In any other state, a touch near the drawing selects it and
		// consumes the event without a redraw.
		switch (GestureActionSwitchMaps.DRAWING_ACTION_MAP[drawingAction.ordinal()])
		{
			case 4:
				pointA = getMagnetizedPoint(pt);
				drawingAction = DrawingAction.DrawingActionWaitingPoint2;
				break;
			case 5:
				pointB = getMagnetizedPoint(pt);
				drawingAction = DrawingAction.DrawingActionNone;
				setSelected(true);
				finishDrawing();
				break;
			default:
				if (!isInteractive())
					return false;
				DrawingAction action = pickAction(pt);
				if (action != DrawingAction.DrawingActionNone)
				{
					if (!selected)
						setSelected(true);
					return true;
				} else
				{
					return false;
				}
		}
		redraw();
		return true;

	}

	@Override
	public final boolean hitTest(PointF pt)
	{
		// hitTest only records which drag action a touch would start and resets the last position.
		// It always returns false.
		if (!isActive())
			return false;
		this.lastY = 0.0f;
		this.lastX = 0.0f;
		DrawingAction action = pickAction(pt);
		if (action != DrawingAction.DrawingActionNone)
			drawingAction = action;
		return false;
	}

	/**
	 * Both points are mapped, so both must be placed before this is called. A hit on point A is
	 * checked before point B, and both before the segment.
	 */
	public final DrawingAction pickAction(PointF pt)
	{
		Panel panel = this.panel;
		PointF p1 = pointA.map(panel);
		if (GeometryUtil.isNear(pt, p1))
			return DrawingAction.DrawingActionMovingPoint1;
		PointF p2 = pointB.map(panel);
		if (GeometryUtil.isNear(pt, p2))
			return DrawingAction.DrawingActionMovingPoint2;
		if (GeometryUtil.isNearSegment(pt, p1, p2))
			return DrawingAction.DrawingActionMoving;
		else
			return DrawingAction.DrawingActionNone;
	}

	/**
	 * Action codes 1 to 3 are the ones onMouseEvent treats as an active drag.
	 */
	public final boolean isDrawing()
	{
		switch (GestureActionSwitchMaps.DRAWING_ACTION_MAP[drawingAction.ordinal()])
		{
			case 1:
			case 2:
			case 3:
				return true;
			default:
				return false;
		}
	}

	@Override
	public final boolean onMouseEvent(PinchGesture event)
	{
		if (!isActive())
			return false;
		boolean flag = false;
		// State 1 starts a drag and stores its position, state 2 moves the target, and state 3
		// ends an active drag.
		switch (GestureActionSwitchMaps.GESTURE_STATE_MAP[event.listener.ordinal()])
		{
			case 3:
				if (isDrawing())
				{
					drawingAction = DrawingAction.DrawingActionNone;
					return true;
				}
				break;
			case 1:
				flag = isDrawing();
				if (flag)
				{
					this.lastX = event.first.getX();
					this.lastY = event.first.getY();
				}
				return flag;
			case 2:
				if (!isDrawing())
					return false;
				PointF point = new PointF(event.second.getX(), event.second.getY());
				switch (GestureActionSwitchMaps.DRAWING_ACTION_MAP[drawingAction.ordinal()])
				{
					case 1:
						pointA = getMagnetizedPoint(point);
						break;
					case 2:
						pointB = getMagnetizedPoint(point);
						break;
					case 3:
						// delta_y is taken in reverse and then subtracted, so each point's y moves
						// by the finger's own change. Going from (50, 80) to (60, 70) moves both
						// points by +10 in x and -10 in y.
						float delta_x = event.second.getX() - this.lastX;
						float delta_y = this.lastY - event.second.getY();
						Panel panel = this.panel;

						PointF p1 = pointA.map(panel);
						pointA = getMagnetizedPoint(new PointF(p1.x + delta_x, p1.y - delta_y));

						PointF p2 = pointB.map(panel);
						pointB = getMagnetizedPoint(new PointF(p2.x + delta_x, p2.y - delta_y));
						break;
					default:
						return false;
				}
				// Storing the new position keeps the next delta relative to this event.
				this.lastX = event.second.getX();
				this.lastY = event.second.getY();
				redraw();
				return true;

		}
		return false;
	}

}
