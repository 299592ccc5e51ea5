/*
 * Two-point line drawing, placed and edited by touch. onKeyEvent handles taps: the first sets the
 * start point, the second sets the end point and selects the line, and later taps only test for a
 * hit. Editing depends on call order. hitTest records which part was touched in drawingAction, and
 * a gesture begin stores the touch position. Each change then moves a point, or the whole line, by
 * the distance from that stored position, and the gesture end resets drawingAction to none. Every
 * placed point passes through getMagnetizedPoint.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class TrendLine extends DrawingObject {
   /**
    * Last touch position seen during a drag; the whole-line move measures its offset from these.
    */
   public float lastX = 0, lastY = 0;

   public PointMapper endPoint = null;
   public PointMapper startPoint = null;

   public TrendLine(Panel panel) {
      super(panel);
      eventHandler=new LineStyle();
   }

   @Override
   public final boolean onKeyEvent(TouchEvent event) {
      // A disabled line ignores every tap.
      if (!this.enabled) {
         return false;
      }
      MotionEvent motion_event=event.first;
      PointF point = new PointF(motion_event.getX(), motion_event.getY());

      switch (drawingAction) {
         case DrawingActionWaitingPoint1:
            {
               startPoint = getMagnetizedPoint(point);
               drawingAction = DrawingAction.DrawingActionWaitingPoint2;
               break;
            }
         case DrawingActionWaitingPoint2: 
            {
               endPoint = getMagnetizedPoint(point);
               drawingAction = DrawingAction.DrawingActionNone;
               setSelected(true);
               finishDrawing();
               break;
            }
         default:
            if (!isInteractive()) {
               return false;
            }
            // Only taps close to an end point or the segment claim the event. Both points must
            // already be set, since hitTest2 maps each of them.
            DrawingAction drawing_action = hitTest2(point);
            if (drawing_action == DrawingAction.DrawingActionNone) {
               return false;
            }
            if (!selected) {
               setSelected(true);
            }
            return true;
         }
         this.redraw();
         return true;
      }

      // Tells which part of the line, if any, lies under the point.
      public final DrawingAction hitTest2(PointF point) {
        // The start point is tested first, so when both ends sit under the touch the start point
        // wins.
        PointF start_point = startPoint.map(this.panel);
        if (GeometryUtil.isNear(point, start_point)) {
           return DrawingAction.DrawingActionMovingPoint1;
        }
        PointF end_point = endPoint.map(this.panel);
        if (GeometryUtil.isNear(point, end_point)) {
           return DrawingAction.DrawingActionMovingPoint2;
        }
        if (GeometryUtil.isNearSegment(point, start_point, end_point)) {
           return DrawingAction.DrawingActionMoving;
        }
      return DrawingAction.DrawingActionNone;
      }

   @Override
   public final boolean onMouseEvent(PinchGesture event) {
      if (!this.isActive()) {
         return false;
      }
      switch (event.listener) {
         case GestureStateBegin:
            {
               // A drag is claimed only when hitTest has already set a moving state.
               boolean is_active = isActive2();
               if (is_active) {
                  this.lastX = event.first.getX();
                  this.lastY = event.first.getY();
               }
               return is_active;
            }
         case GestureStateChanged:
            {
               if (!isActive2()) {
                  return false;
               } else {
                  PointF point = new PointF(event.second.getX(), event.second.getY());
                  switch (this.drawingAction) {
                     case DrawingActionMovingPoint1:
                        this.startPoint = getMagnetizedPoint(point);
                        break;
                     case DrawingActionMovingPoint2:
                        this.endPoint = getMagnetizedPoint(point);
                        break;
                     case DrawingActionMoving: 
                        {
                           // dy is measured upward and subtracted from y, which amounts to adding
                           // the downward movement. Dragging from (100, 200) to (110, 190) moves a
                           // start at (50, 50) to (60, 40).
                           float dx = event.second.getX() - this.lastX;
                           float dy = this.lastY - event.second.getY();
                           Panel panel = this.panel;
                           PointF start_point = this.startPoint.map(panel);
                           PointF start_point2 = new PointF(start_point.x + dx, start_point.y - dy);
                           this.startPoint = getMagnetizedPoint(start_point2);
                           PointF end_point = this.endPoint.map(panel);
                           PointF end_point2 = new PointF(end_point.x + dx, end_point.y - dy);
                           this.endPoint = getMagnetizedPoint(end_point2);
                           break;
                        }
                     default:
                        return false;
                     }
                     // The new position becomes the base for the next change, so each step moves
                     // the line by the increment only.
                     this.lastX = event.second.getX();
                     this.lastY = event.second.getY();
                     this.redraw();
                     return true;
                }
            }
        case GestureStateEnded:
            if (isActive2()) {
               // Ends the drag; the points keep their last positions.
               this.drawingAction = DrawingAction.DrawingActionNone;
               return true;
            }
            break;
        default:
            break;
     }
     return false;    
     }

    // True while a point or the whole line is being dragged.
    public final boolean isActive2() {
       switch (drawingAction) {
          case DrawingActionMovingPoint1:
          case DrawingActionMovingPoint2:
          case DrawingActionMoving:
             return true;
          default:
             return false;
       }
    }

   @Override
   public final void draw(Canvas canvas) {
       // Nothing is drawn before the first point is placed; with only the start point set, just
       // its marker is shown.
       if (this.startPoint == null) {
            return;
       }
       Panel panel = this.panel;
       PointF start_point = this.startPoint.map(panel);

       PointF end_point;
       if (this.endPoint != null) {
             this.eventHandler.applyTo(paint);
             end_point = this.endPoint.map(panel);
             Path line = new Path();
             line.moveTo(start_point.x, start_point.y);
             line.lineTo(end_point.x, end_point.y);
             canvas.drawPath(line, paint);
             if (this.selected) {
                // End markers appear only while the line is selected.
                this.state.drawMarker(start_point, canvas);
                this.state.drawMarker(end_point, canvas);
             }
             return;
          }
          this.state.drawMarker(start_point, canvas);
    }

    @Override
    public final boolean hitTest(PointF point) {
       if (!this.isActive()) {
          return false;
       }
       // Clears the drag base; GestureStateBegin sets it again.
       this.lastY = 0;
       this.lastX = 0;
       DrawingAction drawing_action = hitTest2(point);
       if (drawing_action != DrawingAction.DrawingActionNone) {
          this.drawingAction = drawing_action;
       }
       // Always reports no hit; the part that was found is only recorded in drawingAction for the
       // following gesture.
       return false;
    }
}
