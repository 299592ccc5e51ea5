/*
 * Click handler that opens OnLineStatementActivity from the given activity, but only while that
 * activity is logged in; otherwise the tap does nothing.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.View;

import com.lannevio.android.app.OnLineStatementActivity;

public class StatementClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public StatementClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loggedIn){
            final Intent intent = new Intent(activity, OnLineStatementActivity.class);
            activity.startActivity(intent);
        }
    }
}
