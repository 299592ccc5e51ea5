/*
 * Toggles the third tab: each click calls resetTabButtons and clears the other four open flags,
 * and a closed third tab gets a highlighted button and tab 2 shown.
 */
package app.trade.ui;

import android.view.View;

import com.lannevio.android.zyj.R;

public class ThirdTabClickListener implements View.OnClickListener {
    public final BaseActivity panel;

    public ThirdTabClickListener(BaseActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.resetTabButtons();
        panel.firstTabOpen = false;
        panel.secondTabOpen = false;
        panel.fourthTabOpen = false;
        panel.fifthTabOpen = false;
        if (!panel.thirdTabOpen) {
            panel.thirdTabButton.setBackgroundResource(R.drawable.btn_navactive);
            panel.showTab(2);
        }
        // Flipped after the check, so clicking an open tab only marks it closed and shows nothing.
        panel.thirdTabOpen = !panel.thirdTabOpen;
    }
}
