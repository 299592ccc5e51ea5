/*
 * Manages a vertical stack of chart panels and the draggable separators between neighbouring
 * panels. layoutPanels splits bounds into rows by each panel's zoom weight, then places the price
 * axis, its label markers and the separators. draw paints each panel's drawing objects inside its
 * plot area. handleGesture, handleTouchEvent and handleScroll walk the panels from top to bottom,
 * and the first handler that claims an event ends the walk with true. Multi-phase gestures keep
 * their state on the axis (pinching, visible, lastPinchScale), the panel (dirty, fadeSpeed) and
 * the separator (visible): the begin phase sets it, the changed phase reads it and later phases
 * clear it.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.joda.time.DateTime;

public final class PanelManager {
   /**
    * Ordered top to bottom; each panel's zoom is its share of the total height.
    */
   public final ArrayList<Panel> panels = new ArrayList<>();
   /**
    * Holds one separator per neighbouring pair: the separator at index i has panel i as
    * selectedPanel and panel i+1 as targetPanel.
    */
   public final ArrayList separators = new ArrayList<>();
   public ChartView chart = null;
   public RectF bounds = new RectF();
   /**
    * Copied for every new separator, so a change to it reaches only separators created afterwards.
    */
   public ChartZoomState separatorPrototype = new ChartZoomState();

   public PanelManager(ChartView chart) {
      this.chart = chart;
      // The chart starts with a single panel that holds the whole height weight of 1.0.
      setPanels(new Panel[]{new Panel(chart, 1.0F)});
   }

   /**
    * pinch.x carries the current pinch scale and pinch.shape the gesture phase. For each panel, a
    * pinch over the price axis is tried first and then a pinch over the panel body. The first
    * panel that claims the phase returns true.
    */
   public final boolean handleGesture(PlotPoint pinch) {
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         if (panel.chart.getUserDrawing() != null) {
            continue;
         }
         ValueAxis axis = panel.priceAxis;
         if (axis != null) {
            // a pinch over the price axis rescales the value range
            boolean axisHandled = false;
            switch (pinch.shape) {
               case GestureStateBegin: {
                  PointF center = pinch.center;
                  if (axis.containsPoint(center.x, center.y)) {
                     axis.pinching = true;
                     axis.lastPinchScale = pinch.x;
                     axisHandled = true;
                  }
                  break;
               }
               case GestureStateChanged:
                  if (axis.pinching) {
                     // Scales are compared with the previous event, and steps smaller than 0.01
                     // are ignored.
                     if (Math.abs(axis.lastPinchScale - pinch.x) >= 0.01F) {
                        float scale = pinch.x;
                        // scrollOffset is the panel's plot height set in layoutPanels, so this is
                        // value per pixel. Example: range 100 over 500 px gives 0.2. A scale of
                        // 1.2 with pinchSpeed 1 gives delta 0.2*1.2*5 = 1.2, and the range narrows
                        // by 2.4. A scale of 0.8 gives -0.2/0.8*5 = -1.25, and the range widens.
                        float valuePerPixel = (axis.maxValue - axis.minValue) / axis.panel.scrollOffset;
                        float delta = (scale >= 1.0F ? valuePerPixel * scale : -valuePerPixel / scale) * 5.0F * axis.pinchSpeed;
                        float newMin = axis.minValue + delta;
                        float newMax = axis.maxValue - delta;
                        float minLimit = axis.minLimit;
                        float maxLimit = axis.maxLimit;
                        // A NaN limit means no limit on that side.
                        if (!Float.isNaN(minLimit) && newMin < minLimit) {
                           newMin = minLimit;
                        }
                        if (!Float.isNaN(maxLimit) && newMax > maxLimit) {
                           newMax = maxLimit;
                        }
                        // A range narrower than 1e-05 or an inverted range is dropped, but the
                        // event still counts as handled.
                        if (!(Math.abs(newMax - newMin) < 1e-05) && newMin < newMax) {
                           axis.minValue = newMin;
                           axis.maxValue = newMax;
                           axis.panel.chart.refreshLayout();
                        }
                        axisHandled = true;
                     }
                     // Updated on every changed event, so the threshold applies between
                     // consecutive events rather than from the start of the pinch.
                     axis.lastPinchScale = pinch.x;
                  }
                  break;
               case GestureStateEnded:
                  if (axis.pinching) {
                     axis.pinching = false;
                     axis.lastPinchScale = 0.0F;
                  }
                  break;
               default:
                  break;
            }
            if (axisHandled) {
               return true;
            }
         }
         switch (pinch.shape) {
            case GestureStateBegin: {
               PointF center = pinch.center;
               // Returns at once, so panels further down never see this begin event.
               if (panel.contains(center.x, center.y)) {
                  panel.dirty = true;
                  panel.fadeSpeed = pinch.x;
                  return true;
               }
               break;
            }
            case GestureStateChanged:
               if (panel.dirty) {
                  float lastScale = panel.fadeSpeed;
                  float scale = pinch.x;
                  float difference = lastScale - scale;
                  if (scale != 0.0F && Math.abs(difference) >= 0.01F) {
                     float direction;
                     // +1 when the scale grew since the last event, -1 when it shrank.
                     if (panel.fadeSpeed <= scale) {
                        direction = 1.0F;
                     } else {
                        direction = -1.0F;
                     }
                     // Example: a growing scale of 1.5 with maxDistance 2 gives 1.5*2*5 = 15; a
                     // shrinking scale of 0.5 gives -1/0.5*2*5 = -20.
                     float zoom = (scale >= 1.0F ? direction * scale : direction / scale) * panel.maxDistance * 5.0F;
                     // The mapped mode picks the behaviour: 1 zooms the date scale, 2 also
                     // rescales the price axis, and 3 and 4 zoom around the pinch point, with 4
                     // also rescaling.
                     switch (PanelSwitchMaps.moveStates[panel.moveState - 1]) {
                        case 1:
                           panel.chart.getDateScale().zoomBy(zoom);
                           break;
                        case 2:
                           panel.chart.getDateScale().zoomBy(zoom);
                           panel.priceAxis.autoScale = true;
                           break;
                        case 3:
                        case 4: {
                           // zoom the date range around the pinch center
                           float width = panel.plotBounds.width();
                           float centerX = pinch.center.x;
                           RectF plotBounds = panel.plotBounds;
                           // The zoom is split in proportion to the pinch point's distance from
                           // each edge. Example: width 400, pinch 100 px from the left and zoom 20
                           // give leftShift 5 and rightShift 15, so the dates under the fingers
                           // stay close to where they were.
                           float leftShift = (centerX - plotBounds.left) * zoom / width;
                           float rightShift = (plotBounds.right - centerX) * zoom / width;
                           DateScale dateScale = panel.chart.getDateScale();
                           RectF visibleBounds = dateScale.bounds;
                           float newLeft = visibleBounds.left + leftShift;
                           float newRight = visibleBounds.right - rightShift;
                           // Edges that would cross leave the date range unchanged.
                           if (!(newLeft > newRight)) {
                              DateTime leftPoint = dateScale.xToDate(newLeft);
                              DateTime rightPoint = dateScale.xToDate(newRight);
                              DateTime startDate = new DateTime(leftPoint);
                              // When isBeforeVisible rejects the start date it falls back to
                              // getLastDate(); the end date likewise falls back to getFirstDate().
                              if (!dateScale.isBeforeVisible(startDate)) {
                                 startDate = dateScale.getLastDate();
                              }
                              DateTime endDate = new DateTime(rightPoint);
                              if (!dateScale.isAfterVisible(endDate)) {
                                 endDate = dateScale.getFirstDate();
                              }
                              float span = GeometryUtil.daysBetween(endDate, startDate) / dateScale.scale.seconds;
                              // The new range is applied only if its span is at least 0.001, lies
                              // within minSpan and maxSpan where those are set, and differs from
                              // the current range.
                              if (!(span < 0.001F)
                                    && (Float.isNaN(dateScale.minSpan) || !(span < dateScale.minSpan))
                                    && (Float.isNaN(dateScale.maxSpan) || !(span > dateScale.maxSpan))
                                    && (dateScale.minDate.compareTo(startDate) != 0
                                    || dateScale.maxDate.compareTo(endDate) != 0)) {
                                 float zoomLevel = span / dateScale.scale.seconds;
                                 // A second check of span over the scale's seconds against
                                 // minZoomIn and minZoomOut, again skipped where those are NaN.
                                 if ((Float.isNaN(dateScale.minZoomIn) || !(zoomLevel < dateScale.minZoomIn))
                                       && (Float.isNaN(dateScale.minZoomOut) || !(zoomLevel > dateScale.minZoomOut))) {
                                    dateScale.minDate = startDate;
                                    dateScale.maxDate = endDate;
                                    dateScale.chart.refreshLayout();
                                 }
                              }
                           }
                           if (panel.moveState == PlotIndexConstants.OPTION_FOUR) {
                              panel.priceAxis.autoScale = true;
                           }
                           break;
                        }
                        default:
                           break;
                     }
                  }
                  // Kept so the next changed event can compute its direction and threshold.
                  panel.fadeSpeed = pinch.x;
               }
               break;
            case GestureStateEnded:
               if (panel.dirty) {
                  panel.dirty = false;
                  panel.fadeSpeed = 0.0F;
               }
               break;
            default:
               break;
         }
      }
      // No panel claimed this phase.
      return false;
   }

   /**
    * Stacks the panels from the top of bounds; offset adds up the heights of the panels already
    * placed.
    */
   public final void layoutPanels() {
      float offset = 0.0F;
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         RectF bounds = this.bounds;
         float top = bounds.top + offset;
         float width = bounds.width();
         // Example: bounds 600 px high with zooms 0.7 and 0.3 gives rows 0 to 420 and 420 to 600
         // below bounds.top.
         float bottom = bounds.height() * panel.zoom + top;
         RectF plotBounds = panel.plotBounds;
         float left = bounds.left;
         plotBounds.set(left, top, left + width, bottom);
         // Label bounds span the whole chart frame horizontally, while the plot uses only bounds.
         panel.labelBounds.set(panel.chart.getFrame().left, top, panel.chart.getFrame().right, bottom);
         RectF plot = panel.plotBounds;
         // Worked through, the clip is the plot inset by scaleLimits.top on the left,
         // scaleLimits.left on the top, scaleLimits.bottom on the right and scaleLimits.gap on the
         // bottom.
         float clipLeft = plot.left + panel.scaleLimits.top;
         float clipTop = plot.top + panel.scaleLimits.left;
         float clipRight = width + clipLeft - panel.scaleLimits.top - panel.scaleLimits.bottom;
         float clipBottom = plot.height() + clipTop;
         panel.clipBounds.set(clipLeft, clipTop, clipRight, clipBottom - panel.scaleLimits.gap - panel.scaleLimits.left);
         // The plot height is used both as the pixel height for value scaling and as the step to
         // the next panel.
         panel.scrollOffset = panel.plotBounds.height();
         ValueAxis axis = panel.priceAxis;
         if (axis != null) {
            PlotState yScale = axis.panel.chart.getYScale();
            axis.plotRect.setEmpty();
            axis.labelRect.setEmpty();
            // With no y-scale position, both axis rectangles stay empty and no markers are built.
            if (yScale.yScalePosition != YScalePosition.YSCALEPOSITIONNONE) {
               RectF axisBounds = axis.panel.plotBounds;
               float axisBottom = axisBounds.bottom;
               float axisTop = axisBounds.top;
               if (yScale.isRightScaled()) {
                  RectF outerBounds = yScale.outerBounds;
                  axis.labelRect.set(outerBounds.left, axisTop, outerBounds.right, axisBottom);
               }
               if (yScale.isLeftScaled()) {
                  RectF innerBounds = yScale.innerBounds;
                  axis.plotRect.set(innerBounds.left, axisTop, innerBounds.right, axisBottom);
               }
               // The axis anchors value pixels at the panel's bottom edge.
               axis.anchor = axisBottom;
               float range = axis.maxValue - axis.minValue;
               float height = axis.panel.scrollOffset;
               // These two scales are reciprocals: a range of 50 over 250 px gives 0.2 value per
               // pixel and 5 px per value.
               axis.pixelScale = range / height;
               axis.unitScale = height / range;
               // autoScale is a one-shot request: gestures and markAllDirty set it, and the next
               // layout runs updateScale and clears it.
               if (axis.autoScale) {
                  axis.updateScale();
                  axis.autoScale = false;
               }
               axis.markers.clear();
               if (axis.panel.chart.getYScale().yScalePosition != YScalePosition.YSCALEPOSITIONNONE
                     && !Float.isNaN(axis.minValue) && !Float.isNaN(axis.maxValue)) {
                  // The tick style is taken lazily from the y scale's fill the first time it is
                  // needed.
                  if (axis.tickScale == null) {
                     axis.tickScale = axis.panel.chart.getYScale().fill;
                  }
                  axis.tickScale.applyTo(axis.textPaint);
                  switch (PriceAxisSwitchMaps.scaleModes[axis.scaleMode - 1]) {
                     case 1: {
                        // evenly spaced labels from the bottom of the scale upwards
                        float labelHeight = axis.measureLabel(axis.minValue).height();
                        float tickGap = axis.tickGap;
                        axis.markers.clear();
                        RectF scaleRect = axis.labelRect;
                        if (scaleRect.isEmpty()) {
                           scaleRect = axis.plotRect;
                        }
                        float scaleBottom = scaleRect.bottom;
                        float quarterHeight = labelHeight / 4.0F;
                        // Example: label height 20, tickGap 10, scale bottom 500, top 100 and zero
                        // padding give a quarter height of 5. Markers then sit at y = 495, 465 and
                        // so on, down to y = 105, which makes 14 markers.
                        float y = scaleBottom - quarterHeight - axis.padding.gap;
                        float minY = scaleRect.top + quarterHeight + axis.padding.left;
                        for (; y >= minY; y -= tickGap + labelHeight) {
                           float value = axis.pixelToValue(y);
                           axis.markers.add(Float.valueOf(value));
                        }
                        break;
                     }
                     case 2: {
                        // labels at multiples of the step, skipping those that would overlap
                        Panel axisPanel = axis.panel;
                        float labelHeight = axis.measureLabel(axis.maxValue).height();
                        float step = axis.anchorValue;
                        float lastY = axisPanel.plotBounds.bottom;
                        // The start is minValue divided by step, truncated toward zero and
                        // multiplied back. Example: min 12.5 with step 5 starts at 10 and tries
                        // 10, 15, 20 and so on below maxValue.
                        for (float value = (int) (axis.minValue / step) * step; value < axis.maxValue; value += step) {
                           float y = labelHeight / 4.0F + axis.valueToPixel(value);
                           // lastY starts at the plot bottom, so a marker is kept only if it sits
                           // more than one label height above the previous kept one.
                           if (lastY - y > labelHeight) {
                              axis.markers.add(Float.valueOf(value));
                              lastY = y;
                           }
                        }
                        break;
                     }
                     default:
                        break;
                  }
               }
            }
         }
         for (BaseIndicatorRenderer renderer : (ArrayList<BaseIndicatorRenderer>) panel.series) {
            TextLabel marker = renderer.marker;
            // The contains check keeps repeated layouts from attaching the same marker twice.
            if (marker != null && !renderer.coordinateMapper.mouseHandler.children.contains(marker)) {
               renderer.coordinateMapper.mouseHandler.children.add(renderer.marker);
            }
         }
         offset += panel.scrollOffset;
      }
      // Each separator spans the upper panel's width and straddles that panel's bottom edge.
      // Example: spacing 10 and a bottom edge at 420 give 415 to 425.
      for (ChartZoomState separator : (ArrayList<ChartZoomState>) this.separators) {
         RectF upperBounds = separator.selectedPanel.plotBounds;
         float left = upperBounds.left;
         float top = upperBounds.bottom - separator.spacing / 2.0F;
         RectF separatorBounds = separator.bounds;
         float width = upperBounds.width();
         float bottom = separator.selectedPanel.plotBounds.bottom;
         separatorBounds.set(left, top, left + width, separator.spacing / 2.0F + bottom);
      }
   }

   /**
    * Only panels whose label bounds hold the touch take part, and the first panel that handles it
    * returns true.
    */
   public final boolean handleTouchEvent(TouchEvent touch) {
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         if (!panel.labelBounds.contains(touch.first.getX(), touch.first.getY())) {
            continue;
         }
         // Redraws on any touch inside the panel, even one that goes unhandled.
         panel.chart.invalidate();
         boolean handled = false;
         touchHandling:
         if (panel.labelBounds.contains(touch.first.getX(), touch.first.getY())) {
            ChartTool userDrawing = panel.chart.getUserDrawing();
            if (userDrawing == null) {
               // Without an active tool, the order is: drawing objects, then horizontal line
               // removal, then the axis double tap, then deselection, then series renderers.
               for (DrawingObject drawing : (ArrayList<DrawingObject>) panel.drawables) {
                  if (drawing.onKeyEvent(touch)) {
                     handled = true;
                     break touchHandling;
                  }
               }
               // a double tap on a horizontal line removes it
               PanelRenderState hitLine = null;
               for (PanelRenderState line : (ArrayList<PanelRenderState>) panel.priceAxis.labels) {
                  ValueAxis lineAxis = panel.priceAxis;
                  boolean hit;
                  // For a double tap, the touch is tested against a segment across the full panel
                  // width at the pixel of the line's value.
                  if (touch.pointerIndex == 2) {
                     MotionEvent event = touch.first;
                     PointF point = new PointF(event.getX(), event.getY());
                     float lineY = lineAxis.valueToPixel(line.scaleX);
                     hit = GeometryUtil.isNearSegment(point,
                           new PointF(lineAxis.panel.plotBounds.left, lineY),
                           new PointF(lineAxis.panel.plotBounds.right, lineY));
                  } else {
                     hit = false;
                  }
                  if (hit) {
                     hitLine = line;
                     break;
                  }
               }
               if (hitLine != null) {
                  // Removal happens after the loop has exited, so the list is not changed while it
                  // is being iterated.
                  panel.priceAxis.labels.remove(hitLine);
                  handled = true;
                  break touchHandling;
               }
               // a double tap on the price axis restores automatic scaling
               ValueAxis axis = panel.priceAxis;
               if (axis != null && touch.pointerIndex == 2 && axis.containsPoint(touch.first.getX(), touch.first.getY())) {
                  axis.autoScale = true;
                  axis.panel.chart.refreshLayout();
                  handled = true;
                  break touchHandling;
               }
               // Deselection does not mark the touch handled, so the renderers still get it.
               for (DrawingObject drawing : (ArrayList<DrawingObject>) panel.drawables) {
                  if (drawing.selected) {
                     drawing.setSelected(false);
                     drawing.redraw();
                  }
               }
               for (BaseIndicatorRenderer renderer : (ArrayList<BaseIndicatorRenderer>) panel.series) {
                  if (renderer.handleTouch(touch)) {
                     handled = true;
                     break touchHandling;
                  }
               }
            } else if (userDrawing.panel == panel && panel.contains(touch.first.getX(), touch.first.getY())) {
               handled = userDrawing.onKeyEvent(touch);
            }
         }
         if (handled) {
            return true;
         }
      }
      return false;
   }

   /**
    * Rebuilds from fresh prototype copies: n panels give n-1 separators, an empty list gives none,
    * and any drag state on the old separators is discarded.
    */
   public final void updateSeparators() {
      this.separators.clear();
      int size = this.panels.size();
      int index = 0;
      while (index < size - 1) {
         ChartZoomState separator = new ChartZoomState(this.separatorPrototype);
         separator.selectedPanel = (Panel) this.panels.get(index);
         index++;
         separator.targetPanel = (Panel) this.panels.get(index);
         this.separators.add(separator);
      }
   }

   public final void removePanel(Panel panel) {
      this.panels.remove(panel);
      if (this.panels.size() > 0) {
         // the first panel takes over the removed panel's share of the height
         ((Panel) this.panels.get(0)).zoom += panel.zoom;
         updateSeparators();
      }
   }

   public final void draw(Canvas canvas) {
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         if (panel.drawables != null) {
            // save and restore keep each panel's clip from carrying over to the next panel.
            canvas.save();
            if (Build.VERSION.SDK_INT >= 26) {
               canvas.clipRect(panel.plotBounds);
            } else {
               // The REPLACE op is used only before API 26; newer Android versions reject region
               // ops that can expand the clip.
               canvas.clipRect(panel.plotBounds, Region.Op.REPLACE);
            }
            for (DrawingObject drawing : (ArrayList<DrawingObject>) panel.drawables) {
               // A failing drawing is logged and skipped so the others still draw.
               try {
                  drawing.draw(canvas);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            canvas.restore();
         }
      }
   }

   public final void setPanels(Panel[] newPanels) {
      this.panels.clear();
      this.separators.clear();
      for (Panel panel : newPanels) {
         this.panels.add(panel);
         // Adding the k-th panel creates the separator between panels k-1 and k, which matches
         // what updateSeparators builds.
         if (this.panels.size() > 1) {
            ChartZoomState separator = new ChartZoomState(this.separatorPrototype);
            separator.selectedPanel = (Panel) this.panels.get(this.panels.size() - 2);
            separator.targetPanel = (Panel) this.panels.get(this.panels.size() - 1);
            this.separators.add(separator);
         }
      }
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         panel.setChart(this.chart);
      }
   }

   /**
    * Separators get first claim, unless a tool is active. Then, for each panel, either the active
    * tool gets the event, or the panel tries its price axis, its drawings and finally its own move
    * modes, in that order.
    */
   public final boolean handleScroll(PinchGesture scroll) {
      if (this.chart.getUserDrawing() == null) {
         for (ChartZoomState separator : (ArrayList<ChartZoomState>) this.separators) {
            boolean separatorHandled;
            switch (scroll.listener) {
               case GestureStateBegin:
                  // A drag starts only inside a separator's bounds, and visible marks that
                  // separator as being dragged for the changed phases that follow.
                  if (separator.bounds.contains(scroll.first.getX(), scroll.first.getY())) {
                     separator.visible = true;
                     separator.scroll(-scroll.scrollY);
                     separatorHandled = true;
                     break;
                  }
                  separatorHandled = false;
                  break;
               case GestureStateChanged:
                  if (separator.visible) {
                     separator.scroll(-scroll.scrollY);
                     separatorHandled = true;
                     break;
                  }
                  // a separator that is not being dragged is released below
               default:
                  separator.visible = false;
                  separatorHandled = false;
                  break;
            }
            if (separatorHandled) {
               return true;
            }
         }
      }
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         ChartTool userDrawing = panel.chart.getUserDrawing();
         boolean handled;
         if (userDrawing != null) {
            // The active tool is asked once per panel until it returns true.
            handled = userDrawing.onMouseEvent(scroll);
         } else {
            handled = false;
            ValueAxis axis = panel.priceAxis;
            if (axis != null) {
               switch (scroll.listener) {
                  case GestureStateBegin:
                     if (axis.containsPoint(scroll.first.getX(), scroll.first.getY())) {
                        axis.visible = true;
                        axis.pan(-scroll.scrollY);
                        handled = true;
                     }
                     break;
                  case GestureStateChanged:
                     if (axis.visible) {
                        axis.pan(-scroll.scrollY);
                        handled = true;
                        break;
                     }
                     // an axis that is not being dragged is released below
                  default:
                     axis.visible = false;
                     break;
               }
            }
            if (!handled) {
               for (DrawingObject drawing : (ArrayList<DrawingObject>) panel.drawables) {
                  if (drawing.onMouseEvent(scroll)) {
                     handled = true;
                     break;
                  }
               }
            }
            if (!handled && scroll.first != null) {
               int horizontalFlag = PanelMoveMode.SCXPanelHorizontalMove.value;
               // moveType is a bit mask, and each mode is on when all of its bits are set, so one
               // panel can combine several modes.
               boolean horizontal = (panel.moveType.value & horizontalFlag) == horizontalFlag;
               int autoScaleFlag = PanelMoveMode.SCXPanelHorizontalMoveWithAutoScale.value;
               boolean horizontalWithAutoScale = (panel.moveType.value & autoScaleFlag) == autoScaleFlag;
               int verticalFlag = PanelMoveMode.SCXPanelVerticalMove.value;
               boolean vertical = (panel.moveType.value & verticalFlag) == verticalFlag;
               if ((horizontal || vertical || horizontalWithAutoScale)
                     && panel.contains(scroll.first.getX(), scroll.first.getY())) {
                  if (horizontal) {
                     panel.chart.getDateScale().scrollBy(scroll.scrollX);
                     // every panel but the first rescales its price axis
                     int index = 0;
                     for (Panel other : (ArrayList<Panel>) panel.chart.getChartPanels().panels) {
                        if (index != 0) {
                           other.priceAxis.autoScale = true;
                        }
                        index++;
                     }
                  }
                  if (vertical) {
                     ValueAxis movedAxis = panel.priceAxis;
                     float delta = -scroll.scrollY;
                     // Each bound is moved by delta pixels and converted back to a value. Reaching
                     // either limit drops the whole move, so both bounds shift together or not at
                     // all.
                     float newMin = movedAxis.pixelToValue(movedAxis.valueToPixel(movedAxis.minValue) - delta);
                     if (Float.isNaN(movedAxis.minLimit) || !(newMin <= movedAxis.minLimit)) {
                        float newMax = movedAxis.pixelToValue(movedAxis.valueToPixel(movedAxis.maxValue) - delta);
                        if (Float.isNaN(movedAxis.maxLimit) || !(newMax >= movedAxis.maxLimit)) {
                           movedAxis.minValue = newMin;
                           movedAxis.maxValue = newMax;
                           movedAxis.panel.chart.refreshLayout();
                        }
                     }
                     int index = 0;
                     for (Panel other : (ArrayList<Panel>) panel.chart.getChartPanels().panels) {
                        if (index != 0) {
                           other.priceAxis.autoScale = true;
                        }
                        index++;
                     }
                  }
                  if (horizontalWithAutoScale) {
                     panel.chart.getDateScale().scrollBy(scroll.scrollX);
                     // Unlike the plain horizontal move, this also rescales the first panel.
                     panel.chart.getChartPanels().markAllDirty();
                  }
                  // handled stays false after a move, so the loop goes on to later panels and the
                  // method can return false.
                  panel.chart.refreshLayout();
               }
            }
         }
         if (handled) {
            return true;
         }
      }
      return false;
   }

   public final void markAllDirty() {
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         // Rescaling happens at the next layoutPanels.
         panel.priceAxis.autoScale = true;
      }
   }

   /**
    * Returns the height weight not yet given to a panel. Example: zooms 0.7 and 0.2 leave 0.1;
    * weights summing above 1 give a negative result.
    */
   public final float remainingWeight() {
      float total = 0.0F;
      for (Panel panel : (ArrayList<Panel>) this.panels) {
         total += panel.zoom;
      }
      return 1.0F - total;
   }
}
