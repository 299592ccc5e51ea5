package app.trade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.lannevio.android.zyj.R;

/**
 * An alert on the screen in front: a dialog whose OK only closes it, and a vibration of the
 * device, posted (by a HandlerPoster thread) to the main thread's handler.
 */
public class AlertNotifier {
	public Context context;
	public Handler handler;
	public Runnable alertTask;
	public Vibrator vibrator;

	public AlertNotifier(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.alertTask = new VibrateRunnable(this);
	}

	public void alert(CharSequence message) {
		new AlertDialog.Builder(context, AppConfig.dialogTheme).setTitle(R.string.title_information).setMessage(message)
				.setPositiveButton(R.string.btn_ok, new NoOpClickListener(this)).show();
		new HandlerPoster(this).start();
	}
}
