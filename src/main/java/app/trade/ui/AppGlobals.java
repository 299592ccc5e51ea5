/*
 * Holds process-wide static state with no instances: session strings, server details, lookup maps,
 * colors, flags and fixed enum choices. getActiveAccount scans the settings' instruments for the
 * first active one. loadContracts parses a JSON array of contract entries, rebuilds the settings'
 * symbol list and contract rows, fills NumberUtils.chartMap and registers currency pairs. Both
 * methods work through the MobileTraderApplication they are given and keep no state of their own.
 */
package app.trade.ui;

import android.graphics.Color;

import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Hourproducts;
import com.lannevio.android.hungkee.xml.Strategies;

import java.util.ArrayList;
import java.util.HashMap;

public class AppGlobals {
    // The ServerEnvironment enum defines the available server environment configurations
    public enum ServerEnvironment {
        ALL, DEMO, PRODUCTION
    }

    ;

    public enum DefaultPeriod {DefaultDaily, DefaultFriday, DefaultCancel, DailyOnly, FridayOnly}

    /**
     * These are plain mutable statics shared by the whole process, with no synchronization.
     */
    public static String userName;
    public static String password;
    public static String accountId;
    public static String serverHost;
    public static String languageCode;
    public static String brokerId;
    public static String companyName;
    public static String contactEmail;
    public static String contactPhone;

    public static String selectedContract;
    /**
     * In each array index i maps to digit i. leadingDigits stops at 4.
     */
    public static final String[] leadingDigits = new String[]{"0", "1", "2", "3", "4"};
    public static final String[] digitChars = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static final String[] decimalSuffixes = new String[]{".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"};

    /**
     * Null until assigned, so every reader must check it before a lookup.
     */
    public static HashMap<Integer, String> idToNameMap = null;

    /**
     * These are final and null, so they can never be assigned. Every reader has to handle null.
     */
    public static final String dateFormat = null;
    public static final String timeFormat = null;
    public final static String currencyCode = null;
    public static final String priceFormat = null;
    public static final String errorMessage = null;
    public static final String successMessage = null;
    public static final String loginUrl = null;
    public static final String logoutUrl = null;
    public static final String quoteUrl = null;
    public static final String tradeUrl = null;
    public static final String chartUrl = null;
    public static final String newsUrl = null;
    public static final String sessionKey = null;
    public static final String deviceId = null;
    public static final String appToken = null;
    public static final String pushToken = null;
    public static final String langTag = null;
    public static final String regionCode = null;
    public static final String timeZone = null;
    public static boolean debugEnabled = false;
    public static String lastLoginName = null;
    public static int httpPort = 8081;
    public static int socketPort = 8082;
    public static final String serverTag = null;

    public static String currentLocale = null;
    /**
     * A separate array from BaseActivity.languageNames, so changing this one does not change the
     * names that changeLanguage saves.
     */
    public static String[] languageNames = new String[]{"English", "繁體", "简体"};
    public static final String versionTag = null;
    public static String versionPrefix = "Application Version : ";

    public static final Class<? extends Strategies> strategyClass = null;
    public static final Class<? extends Hourproducts> hourProductsClass = null;
    public static String selectedServer = null;
    public static String advertisementFile = "Advertisement.xml";
    public static String companyInfoFile = "CompanyInfo.xml";
    public static String contactUsFile = "ContactUs.xml";

    // set up and down color
    public static int upColor = Color.rgb(0, 255, 0);
    /**
     * Color.rgb builds opaque colors, so up is pure green and down pure red, each with full alpha.
     */
    public static int downColor = Color.rgb(255, 0, 0);

    /**
     * Starts as an empty string, not null.
     */
    public static String statusText = "";
    /**
     * Final fixes only the array reference. Its two elements can still be changed.
     */
    public static final int[] wheelIndexes = new int[]{0, 0};
    public static boolean loaded = false;
    /**
     * All three maps start null, like idToNameMap, and need a null check before use.
     */
    public static HashMap<String, String> contractMap = null;
    public static HashMap<String, String> symbolMap = null;
    public static HashMap<String, String> descMap = null;

    /**
     * Both are fixed at compile time: DefaultDaily and ALL.
     */
    public static final DefaultPeriod defaultPeriod = DefaultPeriod.DefaultDaily;
    public static final ServerEnvironment environment = ServerEnvironment.ALL;

    public static boolean offlineMode = false;
    public static String defaultLevel = "1";
    public static int maxRetries = 5;
    public static boolean autoLogin = true;

    /**
     * Returns the account name of the first active instrument in list order. Returns null when the
     * list is empty or none is active.
     */
    public static String getActiveAccount(MobileTraderApplication appInstance) {
        // The list is fetched again on each call and step; with instruments A inactive, B active
        // and C active, B's accountName is returned.
        if (appInstance.settings.getInstruments().size() > 0) {
            for (int i = 0; i < appInstance.settings.getInstruments().size(); i++) {
                if (appInstance.settings.getInstruments().get(i).active) {
                    return appInstance.settings.getInstruments().get(i).accountName;
                }
            }
        }
        return null;

    }

    public static String lastOrderId = null;
    public static String lastQuoteId = null;
    public static String lastTradeId = null;
    public static String lastNewsId = null;
    public static HashMap<String, String> cacheMap = null;

    /**
     * Always returns 1.
     */
    public static int getVersionCode() {
        return 1;
    }

    public static byte[] getKeyBytes() {
        return new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    }


    // Reads contract entries (contract, chart, curr1, curr2) and registers them with the application settings
    public static void loadContracts(MobileTraderApplication app, String rawXML) {
        // Any exception is printed and swallowed. If parsing fails before the clear below, the
        // settings stay as they were.
        try {
            ArrayList<String[]> rows;
            // The text must be a JSON array; any other top-level value throws JSONException, which
            // the catch below handles.
            org.json.JSONArray contracts = new org.json.JSONArray(new org.json.JSONTokener(rawXML));
            rows = new ArrayList<>();
            String contract, chart, curr1, curr2;

            for (int i = 0; i < contracts.length(); i++) {
                // One element that is not an object throws here and discards every row, valid ones
                // included.
                org.json.JSONObject child = contracts.getJSONObject(i);

                // A field is null when child.opt gives JSONObject.NULL. Otherwise it is read with child.getString.
                contract = org.json.JSONObject.NULL.equals(child.opt(("contract"))) ? null : child.getString("contract");
                chart = org.json.JSONObject.NULL.equals(child.opt(("chart"))) ? null : child.getString("chart");
                curr1 = org.json.JSONObject.NULL.equals(child.opt(("curr1"))) ? null : child.getString("curr1");
                curr2 = org.json.JSONObject.NULL.equals(child.opt(("curr2"))) ? null : child.getString("curr2");
                // Entries with no contract are dropped entirely.
                if (contract != null) {
                    // For example, {"contract":"A","chart":"c","curr1":"X","curr2":"Y"} becomes
                    // the row {A, c, X, Y}.
                    rows.add(new String[]{contract, chart, curr1, curr2});
                }
            }
            // The clear happens only once at least one contract row exists. Input with no usable
            // entries keeps the previous lists.
            if (rows.size() > 0) {
                // The clear runs only after every entry has parsed, so a parse failure never
                // empties the lists.
                app.settings.symbolList.clear();
                app.settings.contractRows.clear();
                for (String[] row : rows) {
                    // A contract is listed and mapped to its chart only when the chart is present.
                    // chartMap is never cleared, so old keys remain and repeated contracts
                    // overwrite.
                    if (row[0] != null && row[1] != null) {
                        app.settings.symbolList.add(row[0]); //add contract
                        NumberUtils.chartMap.put(row[0], row[1]);
                    }
                    // This is independent of the chart check, so a contract can be registered
                    // here, above, in both or in neither.
                    if (row[0] != null && row[2] != null && row[3] != null) {
                        app.settings.addCurrencyPair(row[0], row[2], row[3]); // add contract with its currencies
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown inside the second loop comes after the clear, so the lists then
            // hold only the rows added before it.
            e.printStackTrace();
        }
    }
}
