/*
 * Three public fields, all null until assigned, shared by reference among whatever holds this
 * object.
 */
package app.trade.ui;

import android.os.Handler;
import android.os.Vibrator;

/**
 * The owner that HandlerPoster (posts alertTask to handler), VibrateRunnable (vibrator) and
 * NoOpClickListener read.
 */
public class AlertNotifier {
	public Handler handler;
	public Runnable alertTask;
	public Vibrator vibrator;
}
