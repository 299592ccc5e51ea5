/*
 * Toggles the fourth tab: each click calls resetTabButtons and clears the other four open flags,
 * and a closed fourth tab gets a highlighted button and tab 3 shown.
 */
package app.trade.ui;

import android.view.View;

import com.lannevio.android.zyj.R;

public class FourthTabClickListener implements View.OnClickListener {
    public final BaseActivity panel;

    public FourthTabClickListener(BaseActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.resetTabButtons();
        panel.firstTabOpen = false;
        panel.secondTabOpen = false;
        panel.thirdTabOpen = false;
        panel.fifthTabOpen = false;
        if (!panel.fourthTabOpen) {
            panel.fourthTabButton.setBackgroundResource(R.drawable.btn_navactive);
            panel.showTab(3);
        }
        // Flipped after the check, so clicking an open tab only marks it closed and shows nothing.
        panel.fourthTabOpen = !panel.fourthTabOpen;
    }
}
