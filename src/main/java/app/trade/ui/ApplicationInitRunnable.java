/*
 * Runnable that holds no state and, when run, only calls
 * MobileTraderApplication.permitAllStrictMode.
 */
package app.trade.ui;

import com.lannevio.android.app.MobileTraderApplication;

public final class ApplicationInitRunnable implements Runnable 
{
    public ApplicationInitRunnable()
    {
        
    }

    public void run()
    {
        MobileTraderApplication.permitAllStrictMode();
    }
}
