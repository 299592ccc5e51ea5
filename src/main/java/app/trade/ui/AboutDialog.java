/*
 * Inflates the About popup into a ViewBinder, fills its version label and wires the close button
 * to an AboutCloseListener, which dismisses the binder's popup window.
 */
package app.trade.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevio.android.zyj.R;

import app.trade.ui.widget.popup.ViewBinder;

public class AboutDialog {
	public Button closeButton;
	public ViewBinder viewBinder;

	public AboutDialog(Context context, View view) {
		viewBinder = new ViewBinder(view);
		viewBinder.setContentLayout(R.layout.popup_about_us);
		closeButton = (Button) viewBinder.findView(R.id.btnClose);
		try {
			// The label is AppGlobals.versionPrefix, then the installed versionName, a dot and the
			// release_date string; with versionName 2.4 on the google channel it ends in
			// 2.4.<release date>go.
			String str = AppGlobals.versionPrefix + context.getPackageManager().getPackageInfo
		          (context.getPackageName(), 0).versionName + "." + context.getResources().getString(R.string.release_date);
			// suffix for the distribution channel
			if (AppConfig.channel != null) {
				// Null is tested first so equals never runs on a missing channel; a channel other
				// than these three adds no suffix.
				if (AppConfig.channel.equals("google")) {
					str += "go";
				}
				else if (AppConfig.channel.equals("baidu")) {
					str += "bd";
				}
				else if (AppConfig.channel.equals("qq")) {
					str += "qq";
				}
			}
			((TextView) viewBinder.findView(R.id.tvVersion)).setText(str);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup leaves the version label unset, but the dialog is still
			// built.
			e.printStackTrace();
		}

	    // Wired after the try so the button closes the popup even when the version lookup fails.
	    closeButton.setOnClickListener(new AboutCloseListener(this));
	}
}
