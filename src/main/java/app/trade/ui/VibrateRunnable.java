/*
 * Runnable that vibrates the owner's vibrator for 1000 milliseconds each time it runs.
 */
package app.trade.ui;

public class VibrateRunnable implements Runnable
{
    public final AlertNotifier owner;
    
    public VibrateRunnable(final AlertNotifier owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        this.owner.vibrator.vibrate(1000L);
    }
}
