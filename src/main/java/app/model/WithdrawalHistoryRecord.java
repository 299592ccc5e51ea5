/*
 * Holds one withdrawal-history row as display strings, along with static label texts and lookup
 * maps shared by every row. The constructor copies its arguments and reformats the amount with
 * NumberUtils.formatAmount. A null or non-numeric sAmount makes Double.valueOf throw, so no row is
 * built.
 */
package app.model;

import app.trade.ui.util.NumberUtils;
import app.util.UiUtils;

import java.util.HashMap;

public class WithdrawalHistoryRecord {
	public String accountNumber;
	public String reference;
	
	public String bankName;
	
	public String bankAccount;
	
	public String amount;
	public String status;
	public String requestDate;
	public String updateDate;
	
	public static String sAccountNumberLabel = "";
	public static String sReferenceLabel = "";
	/**
	 * These static maps are shared by the whole process and are plain HashMaps, so writers on
	 * several threads must coordinate outside this class.
	 */
	public static HashMap<String, String> labelCache = new HashMap<String, String>();
	/** Bank account to bank name, from the bank list message. */
	public static HashMap<String, String> bankNames = new HashMap<String, String>();
	public static String sBankNameLabel = "";
	public static String sBankAccountLabel = "";
	public static String sAmountLabel = "";
	
	public WithdrawalHistoryRecord(String sAccountNumber, 
			String sRef, 
			String sBankName, 
			String sBankAccount,
			String sAmount,
			String sStatus,
			String sRequestDate,
			String sUpdateDate) {
		accountNumber = sAccountNumber;
		reference = sRef;
		bankName = sBankName;
		bankAccount = sBankAccount;
		// shown in the app's money format
		amount = NumberUtils.formatAmount(Double.valueOf(sAmount));
		status = sStatus;
		requestDate = sRequestDate;
		updateDate = sUpdateDate;
	}
	
	@Override
	public String toString() {
		// Builds a readable string that lists every field by name, for logs and debugging.
		return UiUtils.appendTwo(UiUtils.newBuilder("WithDrawalHistoryRecord [sAccountNumber=")
				.append(accountNumber).append(", sRef=")
				.append(reference).append(", sBankName=").append(bankName)
				.append(", sBankAccount=").append(bankAccount).append(", sAmount=")
				.append(amount).append(", sStatus=").append(status)
				.append(", sRequestDate=").append(requestDate).append(", sUpdateDate="),
				updateDate, "");
	}
	
}
