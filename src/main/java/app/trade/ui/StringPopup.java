/*
 * Shows a popup with one wheel that lists the given strings, plus commit and close buttons. The
 * list passed in is kept by reference. It both fills the wheel and maps the wheel's current index
 * back to a string, so getSelected and setSelected rely on it matching what the wheel shows.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;

public class StringPopup {
    public ViewBinder popupHelper;
    public WheelView wheel;
    public ArrayList<String> items;
    public static final int[] colors = {0xff494848, 0xaaaaaa, 0xaaaaaa};

    public Button commitButton, closeButton;


    public StringPopup(Context context, View parent, ArrayList<String> items) {
        this.items = items;
        popupHelper = new ViewBinder(parent);
        popupHelper.setContentLayout(R.layout.popup_string);
        wheel = (WheelView) popupHelper.findView(R.id.wvContract);
        WheelAdapters.setupWheel(context, wheel, items, 5, 0);

        commitButton = (Button) popupHelper.findView(R.id.btnPopCommit);
        closeButton = (Button) popupHelper.findView(R.id.btnClose);
    }

    public void dismiss() {
        popupHelper.popupWindow.dismiss();
    }

    public String getSelected() {
        return items.get(wheel.getCurrentItem());
    }

    public int indexOfItem(String item) {
        return this.items.indexOf(item);
    }

    /**
     * An item that is not in the list gives index -1, which is passed to setCurrentItem unchanged.
     */
    public void setSelected(String item) {
        int index = indexOfItem(item);
        wheel.setCurrentItem(index);
    }
}
