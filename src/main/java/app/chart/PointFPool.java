/*
 * Keeps a concurrent queue of PointF objects, filled with ten new ones when constructed.
 */
package app.chart;

import android.graphics.PointF;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PointFPool {

  public final Queue<PointF> pool;
  
  public PointFPool() {
    this.pool = new ConcurrentLinkedQueue<PointF>();
    for (int i = 0; i < 10; i++) {
      pool.offer(new PointF());
    }
  }

}
