/*
 * Toggles the second tab: each click calls resetTabButtons and clears the other four open flags,
 * and a closed second tab gets a highlighted button and tab 1 shown.
 */
package app.trade.ui;

import android.view.View;

import com.lannevio.android.zyj.R;

public class SecondTabClickListener implements View.OnClickListener {
    public final BaseActivity panel;

    public SecondTabClickListener(BaseActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.resetTabButtons();
        panel.firstTabOpen = false;
        panel.thirdTabOpen = false;
        panel.fourthTabOpen = false;
        panel.fifthTabOpen = false;
        if (!panel.secondTabOpen) {
            panel.secondTabButton.setBackgroundResource(R.drawable.btn_navactive);
            panel.showTab(1);
        }
        // Flipped after the check, so clicking an open tab only marks it closed and shows nothing.
        panel.secondTabOpen = !panel.secondTabOpen;
    }
}
