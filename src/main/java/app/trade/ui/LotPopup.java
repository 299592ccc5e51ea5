/*
 * Popup whose popup_lot layout holds three wheels, each filled from the matching list in
 * WheelAdapters.lotWheelItems, plus commit and close buttons exposed without listeners. getValue
 * reads those lists again at call time by each wheel's current index, joins the three picked
 * strings, parses them as a number and formats it with NumberUtils.lotFormat. The wheel indexes
 * therefore line up only while lotWheelItems holds the lists the wheels were set up with.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import app.trade.ui.util.NumberUtils;
import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import java.util.ArrayList;

public class LotPopup {

	public LotPopup(Context context, View anchor)
    {
		ViewBinder popupFinder = new ViewBinder(anchor);
		this.popupFinder = popupFinder;
		this.popupFinder.setContentLayout( R.layout.popup_lot);
		
        wheels[0] = (WheelView) popupFinder.findView(R.id.p1);
        wheels[1] = (WheelView) popupFinder.findView(R.id.p2);
        wheels[2] = (WheelView) popupFinder.findView(R.id.p3);
        ArrayList<String> lastWheel = WheelAdapters.lotWheelItems.get(2); 
        
        // A third list with one item hides its wheel, but that wheel is still set up and getValue
        // still appends that single item.
        if ( lastWheel.size()==1 ){
        	popupFinder.findView(R.id.p3).setVisibility(View.GONE);
        }

        WheelAdapters.setupWheel(context, wheels[0], WheelAdapters.lotWheelItems.get(0), 5, 0);
        WheelAdapters.setupWheel(context, wheels[1], WheelAdapters.lotWheelItems.get(1), 5, 1);
        WheelAdapters.setupWheel(context, wheels[2], WheelAdapters.lotWheelItems.get(2), 5, 0);
                
        commitButton = (Button) popupFinder.findView(R.id.btnPopCommit);
        closeButton = (Button) popupFinder.findView(R.id.btnClose);
    }

    /**
     * Field initializers run before the constructor body, so this array exists when the
     * constructor fills it even though it is declared further down.
     */
    public WheelView[] wheels = new WheelView[3];
    public ViewBinder popupFinder;
    public Button commitButton;
    public Button closeButton;
    
    public void dismiss() {
		this.popupFinder.popupWindow.dismiss();
	}
    
    public String getValue(){
    	StringBuilder sb = new StringBuilder();
    	// the first wheel's part is left out when it is the first entry and the second part does not start with "."
    	if ( WheelAdapters.lotWheelItems.get(1).get(wheels[1].getCurrentItem()).startsWith(".") || wheels[0].getCurrentItem()!=0 ){
    		sb.append( WheelAdapters.lotWheelItems.get(0).get(wheels[0].getCurrentItem()) );
    	}
    	// For example, if the first wheel sits at index 0 and the others pick "5" and "0", the
    	// text is "50"; with ".5" as the second pick the first part is kept and the text becomes,
    	// say, "0.50".
    	sb.append(
    			WheelAdapters.lotWheelItems.get(1).get(wheels[1].getCurrentItem()) );
    	sb.append(
    			WheelAdapters.lotWheelItems.get(2).get(wheels[2].getCurrentItem()) );
        // Double.valueOf throws NumberFormatException if the joined text is not a number.
        Double d = Double.valueOf( sb.toString() );
        return NumberUtils.lotFormat.format(d);
    }
}
