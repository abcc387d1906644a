/*
 * Constant event names, passed as the event argument to EventReporter's methods. Interface fields
 * are implicitly public static final, so the explicit modifiers change nothing. Each value is sent
 * verbatim, so editing a string changes the event name that gets reported, while renaming a
 * constant does not.
 */
package unnamed;

public interface EventNames {

    /**
     * The values keep mixed casing and separators as they are. Reports compare by exact string, so
     * the casing must not be normalised.
     */
    static final java.lang.String  PAGE_DURATION = "PageDuration";

    /**
     * POP_SHOW and POS_SHOW differ by one letter and name two separate events, so each call site
     * must keep the one it uses.
     */
    static final java.lang.String  POP_SHOW = "pop_show";
    static final java.lang.String  CHECK_TAB = "ck_Tab";
    static final java.lang.String  START_PAGE = "Start_page";
    static final java.lang.String  SA_CLICK = "SA_Click";
    static final java.lang.String  APP_CLICK = "app_click";
    static final java.lang.String  OPENSCREEN_ADS = "openscreen_ads";
    static final java.lang.String  USER_PERMISSION = "user_permission";
    static final java.lang.String  GET_PER = "get_per";
    static final java.lang.String  XIAOMAN_SCENE = "xiaoman_scene";
    static final java.lang.String  CHARGE_PUSH = "charge_push";
    static final java.lang.String  CHARGE_GET_COIN_WINDOW = "charge_get_coin_window";
    static final java.lang.String  RETAIN_WITHDRAW = "retain_withdraw";
    static final java.lang.String  CHECK_IN = "check_in";
    static final java.lang.String  JBB_SIGN_IN = "jbb_sign_in";
    static final java.lang.String  OP_CASH_RAIN = "op_cash_rain";
    static final java.lang.String  CALENDAR_DEEPLINK_ANDROID = "calendar_deeplink_android";
    static final java.lang.String  NP_DIALOG = "np_dialog";
    static final java.lang.String  WITHDRAW_03 = "withdraw_03";
    static final java.lang.String  NEW_WITHDRAW_ACTIVITY = "new_withdraw_activity";
    static final java.lang.String  CANCELLATION_UTILS = "cancellation_utils";
    static final java.lang.String  OP_WALLPAPER_GUIDE_POP = "op_wallpaper_guide_pop";
    static final java.lang.String  TAB_VIEW = "tab_view";
    static final java.lang.String  ALL_CLICK = "all_click";
    static final java.lang.String  CHARGE_OUT_WINDOW = "charge_out_window";
    static final java.lang.String  WALLPAPER_REWARD = "wallpaper_reward";
    static final java.lang.String  PHONESHOW_UTILS = "phoneshow_utils";
    static final java.lang.String  POS_SHOW = "pos_show";
    static final java.lang.String  ATTRIBUTION_UTILS = "attribution_utils";
    static final java.lang.String  PAGE_VIEW = "page_view";
    static final java.lang.String  STORAGE_PERMISSION = "storage_permission";
    static final java.lang.String  TABLE_WALLPAPER_LAUNCH = "table_wallpaper_launch";
    static final java.lang.String  TABLE_WALLPAPER = "table_wallpaper";
    static final java.lang.String  AUTHORITY_DIALOG = "authority_dialog";
}
