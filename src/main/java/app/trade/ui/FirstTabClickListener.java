/*
 * Toggles the first tab: each click calls resetTabButtons and clears the other four open flags,
 * and a closed first tab gets a highlighted button and tab 0 shown.
 */
package app.trade.ui;

import android.view.View;

import com.lannevio.android.zyj.R;

public class FirstTabClickListener implements View.OnClickListener {
    public final BaseActivity panel;

    public FirstTabClickListener(BaseActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.resetTabButtons();
        panel.secondTabOpen = false;
        panel.thirdTabOpen = false;
        panel.fourthTabOpen = false;
        panel.fifthTabOpen = false;
        if (!panel.firstTabOpen) {
            panel.firstTabButton.setBackgroundResource(R.drawable.btn_navactive);
            panel.showTab(0);
        }
        // Flipped after the check, so clicking an open tab only marks it closed and shows nothing.
        panel.firstTabOpen = !panel.firstTabOpen;
    }
}
