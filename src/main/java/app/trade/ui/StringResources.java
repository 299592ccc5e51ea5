/*
 * Two bank name string resource ids, each equal to its R.string entry.
 */
package app.trade.ui;

import com.lannevio.android.zyj.R;

/**
 * The shown names of the banks, one field "bankname" + the bank's code each (read by name in
 * CashMovementPresenter).
 */
public class StringResources {
	public static final int banknameHarbour = R.string.banknameHarbour;
	public static final int banknamePeak = R.string.banknamePeak;
}
