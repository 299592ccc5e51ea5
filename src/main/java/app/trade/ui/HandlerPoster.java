/*
 * Thread whose run posts owner.alertTask to owner.handler, read when run starts; nothing is posted
 * when that handler is null.
 */
package app.trade.ui;

import android.os.Handler;

public class HandlerPoster extends Thread
{
    public final AlertNotifier owner;
    
    public HandlerPoster(final AlertNotifier owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        Handler handler = owner.handler;
        if (handler != null) {
	    handler.post(owner.alertTask);
	}
    }
}
