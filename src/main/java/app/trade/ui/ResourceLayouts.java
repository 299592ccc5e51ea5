/*
 * Table of named int constants, 142 in all, whose hexadecimal values run without gaps from
 * 0x7f090000 to 0x7f09008d in the sorted order of their names. Nothing here runs; code only reads
 * the values. Being static final int fields set from literals, they are compile-time constants,
 * which Java copies into every class that reads them, so a changed value reaches those classes
 * only once they are recompiled as well. Several names match R.layout fields inflated in this
 * package, such as popup_lot and list_item_liquidation_history_new.
 */
package app.trade.ui;

/**
 * Each value is the one before it plus one, so a name's place in sorted order fixes its value; a
 * name put out of order or a repeated value breaks the gap-free, one-to-one run the table keeps.
 */
public final class ResourceLayouts {
    /**
     * Sorting is by plain character order: bar_top (0x7f090008) comes before bar_top_new
     * (0x7f090009) because a name sorts ahead of any longer name that begins with it.
     */
    public static final int bar_account = 0x7f090000;
    public static final int bar_account_new = 0x7f090001;
    public static final int bar_account_old = 0x7f090002;
    public static final int bar_adv = 0x7f090003;
    public static final int bar_botton = 0x7f090004;
    public static final int bar_menu = 0x7f090005;
    public static final int bar_nav = 0x7f090006;
    public static final int bar_title = 0x7f090007;
    public static final int bar_top = 0x7f090008;
    public static final int bar_top_new = 0x7f090009;
    public static final int bar_top_old = 0x7f09000a;
    public static final int chart_btn = 0x7f09000b;
    public static final int custom_dialog = 0x7f09000c;
    /**
     * The underscore sorts before lower-case letters, so d_t4 (0x7f09000e) comes ahead of db_item
     * (0x7f09000f).
     */
    public static final int d_t3 = 0x7f09000d;
    public static final int d_t4 = 0x7f09000e;
    public static final int db_item = 0x7f09000f;
    public static final int form_animation = 0x7f090010;
    public static final int frame_loading = 0x7f090011;
    /**
     * Digits are compared one character at a time, so h_t10 and h_t11 (0x7f090012 and 0x7f090013)
     * come before h_t3 (0x7f090014); the l_t and r_t groups follow the same rule.
     */
    public static final int h_t10 = 0x7f090012;
    public static final int h_t11 = 0x7f090013;
    public static final int h_t3 = 0x7f090014;
    public static final int h_t5 = 0x7f090015;
    public static final int h_t6 = 0x7f090016;
    public static final int l_t3 = 0x7f090017;
    public static final int l_t4 = 0x7f090018;
    public static final int l_t5 = 0x7f090019;
    public static final int l_t8 = 0x7f09001a;
    public static final int l_t9 = 0x7f09001b;
    /**
     * The list_item names follow l_t9 (0x7f09001b) because '_' sorts before 'i', and they precede
     * list_system_message (0x7f09002c) because 'i' sorts before 's'.
     */
    public static final int list_item_cancelled_order = 0x7f09001c;
    public static final int list_item_cancelled_order_new = 0x7f09001d;
    public static final int list_item_cashmovement_history = 0x7f09001e;
    public static final int list_item_executed_order = 0x7f09001f;
    public static final int list_item_executed_order_new = 0x7f090020;
    /**
     * Many layouts come with a _new twin one value higher; HistoryAdapter chooses between the
     * R.layout fields of this pair by AppConfig.useNewLayout.
     */
    public static final int list_item_liquidation_history = 0x7f090021;
    public static final int list_item_liquidation_history_new = 0x7f090022;
    public static final int list_item_open_position = 0x7f090023;
    public static final int list_item_open_position_new = 0x7f090024;
    public static final int list_item_open_summary = 0x7f090025;
    public static final int list_item_open_summary_new = 0x7f090026;
    public static final int list_item_price = 0x7f090027;
    public static final int list_item_running_order = 0x7f090028;
    public static final int list_item_running_order_new = 0x7f090029;
    public static final int list_item_transaction = 0x7f09002a;
    public static final int list_item_transaction_new = 0x7f09002b;
    public static final int list_system_message = 0x7f09002c;
    public static final int nav_item = 0x7f09002d;
    public static final int notification_action = 0x7f09002e;
    public static final int notification_action_tombstone = 0x7f09002f;
    public static final int notification_template_custom_big = 0x7f090030;
    public static final int notification_template_icon_group = 0x7f090031;
    public static final int notification_template_part_chronometer = 0x7f090032;
    public static final int notification_template_part_time = 0x7f090033;
    /**
     * The popup_ entries span 0x7f090034 to 0x7f090045; popup_contract, popup_forgot_password and
     * popup_lot share their names with the R.layout fields that ContractPopup4,
     * ForgotPasswordPopup and LotPopup inflate.
     */
    public static final int popup_about_us = 0x7f090034;
    public static final int popup_acc_register = 0x7f090035;
    public static final int popup_acc_register_msg = 0x7f090036;
    public static final int popup_action = 0x7f090037;
    public static final int popup_chart = 0x7f090038;
    public static final int popup_contract = 0x7f090039;
    public static final int popup_customlist = 0x7f09003a;
    public static final int popup_date = 0x7f09003b;
    public static final int popup_forgot_password = 0x7f09003c;
    public static final int popup_lot = 0x7f09003d;
    public static final int popup_open_position = 0x7f09003e;
    public static final int popup_order = 0x7f09003f;
    public static final int popup_rate = 0x7f090040;
    public static final int popup_seconds = 0x7f090041;
    public static final int popup_single_date = 0x7f090042;
    public static final int popup_string = 0x7f090043;
    public static final int popup_string_lang = 0x7f090044;
    public static final int popup_web = 0x7f090045;
    public static final int quickaction = 0x7f090046;
    public static final int quickaction_item = 0x7f090047;
    public static final int r_hour_product = 0x7f090048;
    public static final int r_t10 = 0x7f090049;
    public static final int r_t11 = 0x7f09004a;
    public static final int r_t4 = 0x7f09004b;
    public static final int r_t5 = 0x7f09004c;
    public static final int r_t6 = 0x7f09004d;
    public static final int running_order = 0x7f09004e;
    public static final int select_dialog_company = 0x7f09004f;
    /**
     * The v_ entries fill 0x7f090050 to 0x7f090089; within one base name the _detail forms precede
     * _new because 'd' sorts before 'n', as with v_cancelled_order_detail (0x7f090051) and
     * v_cancelled_order_new (0x7f090053).
     */
    public static final int v_cancelled_order = 0x7f090050;
    public static final int v_cancelled_order_detail = 0x7f090051;
    public static final int v_cancelled_order_detail_new = 0x7f090052;
    public static final int v_cancelled_order_new = 0x7f090053;
    public static final int v_cashmovement = 0x7f090054;
    public static final int v_cashmovement_history = 0x7f090055;
    public static final int v_cashmovement_history_detail = 0x7f090056;
    public static final int v_cashmovementout = 0x7f090057;
    public static final int v_change_password = 0x7f090058;
    public static final int v_chart = 0x7f090059;
    public static final int v_chart_new = 0x7f09005a;
    public static final int v_dashboard = 0x7f09005b;
    public static final int v_demo_registration = 0x7f09005c;
    public static final int v_edit_order = 0x7f09005d;
    public static final int v_edit_order_new = 0x7f09005e;
    /**
     * v_excuted_order_detail sorts ahead of v_executed_order because 'c' comes before 'e' at the
     * third letter after v_, which gives it 0x7f09005f against 0x7f090061.
     */
    public static final int v_excuted_order_detail = 0x7f09005f;
    public static final int v_excuted_order_detail_new = 0x7f090060;
    public static final int v_executed_order = 0x7f090061;
    public static final int v_executed_order_new = 0x7f090062;
    public static final int v_history = 0x7f090063;
    public static final int v_initial = 0x7f090064;
    public static final int v_liquidation = 0x7f090065;
    public static final int v_liquidation_detail = 0x7f090066;
    public static final int v_liquidation_detail_new = 0x7f090067;
    public static final int v_liquidation_history = 0x7f090068;
    public static final int v_liquidation_history_new = 0x7f090069;
    public static final int v_liquidation_new = 0x7f09006a;
    public static final int v_login = 0x7f09006b;
    public static final int v_login_new = 0x7f09006c;
    /**
     * v_login_new_bak directly follows v_login_new, since it starts with that name and is longer.
     */
    public static final int v_login_new_bak = 0x7f09006d;
    public static final int v_market_deal = 0x7f09006e;
    public static final int v_market_deal_new = 0x7f09006f;
    public static final int v_online_statement = 0x7f090070;
    public static final int v_open_position = 0x7f090071;
    public static final int v_open_position_detail = 0x7f090072;
    public static final int v_open_position_detail_new = 0x7f090073;
    public static final int v_open_position_new = 0x7f090074;
    public static final int v_open_position_summ_detail = 0x7f090075;
    public static final int v_open_position_summ_detail_new = 0x7f090076;
    public static final int v_open_summary = 0x7f090077;
    public static final int v_open_summary_new = 0x7f090078;
    public static final int v_order = 0x7f090079;
    public static final int v_order_new = 0x7f09007a;
    public static final int v_pending_order_detail = 0x7f09007b;
    public static final int v_pending_order_detail_new = 0x7f09007c;
    public static final int v_price = 0x7f09007d;
    public static final int v_price_detail = 0x7f09007e;
    public static final int v_price_detail_new = 0x7f09007f;
    public static final int v_running_order = 0x7f090080;
    public static final int v_running_order_new = 0x7f090081;
    public static final int v_setup = 0x7f090082;
    public static final int v_setup_id = 0x7f090083;
    public static final int v_setup_new = 0x7f090084;
    public static final int v_transaction = 0x7f090085;
    public static final int v_transaction_detail = 0x7f090086;
    public static final int v_transaction_detail_new = 0x7f090087;
    public static final int v_transaction_new = 0x7f090088;
    public static final int v_two_fa = 0x7f090089;
    public static final int wheel_empty = 0x7f09008a;
    public static final int wheel_order_item = 0x7f09008b;
    public static final int wheel_position_item = 0x7f09008c;
    /**
     * whitelist holds the last value, 0x7f09008d; a name that sorts after it would take 0x7f09008e
     * to keep the run unbroken.
     */
    public static final int whitelist = 0x7f09008d;
    
}
