/*
 * Holds app-wide tag strings, server address templates and a few mutable static fields that any
 * class in the process can read or change. Most templates carry placeholders such as #uuid#,
 * #userid#, #postid# or #status#. Callers swap these with String.replace before loading, as the
 * tab fragments do with #uuid#. The static fields at the end are shared state rather than
 * constants.
 */
package com.bratanor.horsesnap.base;

import java.util.HashMap;
import java.util.Map;

public class Constants {
	public static final String CLOSE_MODAL_COMMAND = "closemodal";
	public static final String OPEN_CAMERA_COMMAND = "opencamera";
	public static final String TAB_HOME = "tab_home_identifier";
	public static final String TAB_EXPLORE = "tab_explore_identifier";
	public static final String TAB_CAMERA = "tab_camera_identifier";
	public static final String TAB_FRIENDS = "tab_friends_identifier";
	public static final String TAB_SETTINGS = "tab_settings_identifier";
	/**
	 * Groups the five tab tags in one array; ReclickableTabHost looks up fragments by these same
	 * tag strings.
	 */
	public static final String[] TAB_STRINGS = {TAB_HOME, TAB_EXPLORE, TAB_CAMERA, TAB_FRIENDS, TAB_SETTINGS};
	/**
	 * Only a page name, not a full address like the templates below.
	 */
	public static final String URL_MAIN_ID = "index.php";
	public static final String URL_FRIENDS_FIND = "http://app-backend.example/v2/app_views/views/friends_find.php";

	/**
	 * Placeholders stay in the template text; String.replace swaps every occurrence, e.g. "#uuid#"
	 * becomes whatever Utils.getUUID returns for the activity.
	 */
	public static final String URL_MAIN = "http://app-backend.example/v2/app_views/views/index.php?uuid=#uuid#";
	public static final String URL_POST_DETAIL = "http://app-backend.example/v2/app_views/views/detail.php?postid=#postid#";
	public static final String URL_EXPLORE = "http://app-backend.example/v2/app_views/views/explore.php?uuid=#uuid#";
	public static final String URL_NOTIFICATIONS = "http://app-backend.example/v2/app_views/views/notifications.php?uuid=#uuid#";
	public static final String URL_FRIENDS = "http://app-backend.example/v2/app_views/views/friends.php?uuid=#uuid#";
	public static final String URL_SETTINGS = "http://app-backend.example/v2/app_views/views/settings.php?uuid=#uuid#";
	public static final String URL_CREATE_POST = "http://app-backend.example/v2/app_views/views/create.php?uuid=#uuid#";

	/**
	 * A query parameter pair rather than a full address.
	 */
	public static final String URL_LOGOUT = "logout=true";
	public static final String URL_USERID = "http://app-backend.example/v2/app_views/api/userid.php";

	public static final String URL_UPLOAD_IMAGE = "http://app-backend.example/v2/app_views/api/imagereceiver_filepost.php";

	public static final String URL_MAP_SELF = "http://app-backend.example/v2/app_views/api/map_points.php?userid=#userid#";
	public static final String URL_MAP_FRIENDS = "http://app-backend.example/v2/app_views/api/map_points.php?listtype=friends&userid=#userid#";

	public static final String URL_ERROR_MESSAGES = "http://app-backend.example/v2/app_views/api/messages.php?userid=#userid#";

	public static final String URL_NOTIFICATION_COUNT = "http://app-backend.example/v2/app_views/api/notification_count.php?userid=#userid#";
	/**
	 * Needs all three placeholders replaced before use; the device type is fixed in the text.
	 */
	public static final String URL_REGISTER_PUSH = "http://app-backend.example/v2/app_views/api/push_notification.php?userid=#userid#&device_token=#device_token#&device_type=android&pushnotifications=#status#";


	/**
	 * Mutable despite living in the constants class; every reader sees the last value written
	 * anywhere.
	 */
	public static boolean isLoggedIn = false;
	public static String userId = null;

	/**
	 * Keyed by message names such as "no_network" and "try_again"; get returns null for any key
	 * not yet stored, and the fragments pass that result straight to setText.
	 */
	public static Map<String, String> errorMessages = new HashMap<String, String>();

	public static String registerId = "";
}
