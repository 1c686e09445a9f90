package com.mivorio.dev623844.app718100;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to hook into whatever analytics solutions you wish to use.
 */
public final class AnalyticsTracker {

	/**
	 * Logs a page view event.
	 *  
	 * @param clzName
	 * 		If given, sent as the activity type.
	 */
	public static void logPageView(String clzName) {
		// No parameters are built and nothing is passed on unless isFlurryEnabled returns true.
		if (isFlurryEnabled()) {
			Map<String, String> params = new HashMap<>();

			// Every event carries the same fixed package name.
			params.put("package_name", "com.mivorio.dev623844.app718100");

			// Null and empty names are skipped, so activity_type appears only for non-empty names.
			if (clzName != null && !clzName.equals("")) {
				params.put("activity_type", clzName);
			}

			com.flurry.android.a.a("page_view", params);
		}
	}

	/**
	 * Log that a banner or other ad was displayed
	 */
	public static void logBannerAd() {
		if (isFlurryEnabled()) {
			Map<String, String> params = new HashMap<>();
			params.put("package_name", "com.mivorio.dev623844.app718100");
			com.flurry.android.a.a("banner_ad", params);
		}
	}

	/**
	 * Checks if is flurry analytics enabled.
	 *
	 * @return true, if is flurry enabled
	 */
	public static boolean isFlurryEnabled() {
		return com.flurry.android.a.a();
	}

	/**
	 * Ends the analytics session when Flurry is enabled.
	 */
	public static void endSession() {
		// Does nothing when isFlurryEnabled returns false.
		if (isFlurryEnabled()) {
			com.flurry.android.a.b();
		}
	}
}
