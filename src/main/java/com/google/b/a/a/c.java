/*
 * Groups named int constants under one final class. Each field is a public static final int with a
 * literal value, so it is a compile-time constant that Java copies into every class that reads it.
 * Changing a value here therefore does not reach callers that were already compiled until they are
 * compiled again. The fields are listed in alphabetical order of name, and their values rise in
 * the same order.
 */
package com.google.b.a.a;

public final class c {

	/**
	 * The abc_ fields take consecutive values, one apart, from this entry to
	 * abc_toolbar_collapse_description; the run then breaks, so accept is five higher than the
	 * last of them.
	 */
	public static final int abc_action_bar_home_description = 2131427328;
	public static final int abc_action_bar_home_description_format = 2131427329;
	public static final int abc_action_bar_home_subtitle_description_format = 2131427330;
	public static final int abc_action_bar_up_description = 2131427331;
	public static final int abc_action_menu_overflow_description = 2131427332;
	public static final int abc_action_mode_done = 2131427333;
	public static final int abc_activity_chooser_view_see_all = 2131427334;
	public static final int abc_activitychooserview_choose_application = 2131427335;
	public static final int abc_searchview_description_clear = 2131427336;
	public static final int abc_searchview_description_query = 2131427337;
	public static final int abc_searchview_description_search = 2131427338;
	public static final int abc_searchview_description_submit = 2131427339;
	public static final int abc_searchview_description_voice = 2131427340;
	public static final int abc_shareactionprovider_share_with = 2131427341;
	public static final int abc_shareactionprovider_share_with_application = 2131427342;
	public static final int abc_toolbar_collapse_description = 2131427343;
	/**
	 * accept and app_misconfigured are 24 apart, so no field's value can be worked out from its
	 * neighbour's.
	 */
	public static final int accept = 2131427348;
	public static final int app_misconfigured = 2131427372;
	/**
	 * The common_ entries run without a gap from here through common_signin_button_text_long, 28
	 * values in a row, and create_calendar_message follows directly after them.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131427377;
	public static final int common_android_wear_update_text = 2131427378;
	public static final int common_android_wear_update_title = 2131427379;
	public static final int common_google_play_services_enable_button = 2131427380;
	public static final int common_google_play_services_enable_text = 2131427381;
	public static final int common_google_play_services_enable_title = 2131427382;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131427383;
	public static final int common_google_play_services_install_button = 2131427384;
	public static final int common_google_play_services_install_text_phone = 2131427385;
	public static final int common_google_play_services_install_text_tablet = 2131427386;
	public static final int common_google_play_services_install_title = 2131427387;
	public static final int common_google_play_services_invalid_account_text = 2131427388;
	public static final int common_google_play_services_invalid_account_title = 2131427389;
	public static final int common_google_play_services_needs_enabling_title = 2131427390;
	public static final int common_google_play_services_network_error_text = 2131427391;
	public static final int common_google_play_services_network_error_title = 2131427392;
	public static final int common_google_play_services_notification_needs_installation_title = 2131427393;
	public static final int common_google_play_services_notification_needs_update_title = 2131427394;
	public static final int common_google_play_services_notification_ticker = 2131427395;
	public static final int common_google_play_services_unknown_issue = 2131427396;
	public static final int common_google_play_services_unsupported_text = 2131427397;
	public static final int common_google_play_services_unsupported_title = 2131427398;
	public static final int common_google_play_services_update_button = 2131427399;
	public static final int common_google_play_services_update_text = 2131427400;
	public static final int common_google_play_services_update_title = 2131427401;
	public static final int common_open_on_phone = 2131427402;
	public static final int common_signin_button_text = 2131427403;
	public static final int common_signin_button_text_long = 2131427404;
	public static final int create_calendar_message = 2131427405;
	public static final int create_calendar_title = 2131427406;
	/**
	 * decline and the gamehelper_ block after it each follow a skipped value, so this stretch is
	 * not one contiguous run.
	 */
	public static final int decline = 2131427408;
	/**
	 * The four gamehelper_ fields are consecutive. Each has a field of the same name without the
	 * prefix (app_misconfigured, license_failed, sign_in_failed, unknown_error), and that field
	 * holds a different value.
	 */
	public static final int gamehelper_app_misconfigured = 2131427410;
	public static final int gamehelper_license_failed = 2131427411;
	public static final int gamehelper_sign_in_failed = 2131427412;
	public static final int gamehelper_unknown_error = 2131427413;
	public static final int license_failed = 2131427427;
	public static final int sign_in_failed = 2131427441;
	/**
	 * These two store_picture_ values are consecutive, while the entries on either side leave
	 * gaps.
	 */
	public static final int store_picture_message = 2131427445;
	public static final int store_picture_title = 2131427446;
	public static final int unknown_error = 2131427454;
}
