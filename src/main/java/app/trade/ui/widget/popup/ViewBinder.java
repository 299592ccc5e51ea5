/*
 * Wraps one focusable PopupWindow that fills the width, wraps its height and shows centred over
 * the anchor's window. setContentLayout must run before findView or show, since both use the
 * window it creates. Calling it again replaces that window.
 */
package app.trade.ui.widget.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window over the screen of an anchor view, holding one inflated layout.
 */
public class ViewBinder {
	public final View anchor;
	public PopupWindow popupWindow;

	public ViewBinder(View anchor) {
		this.anchor = anchor;
	}

	public void setContentLayout(int layoutId) {
		View content = LayoutInflater.from(anchor.getContext()).inflate(layoutId, null);
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public View findView(int id) {
		return popupWindow.getContentView().findViewById(id);
	}

	public void show() {
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
