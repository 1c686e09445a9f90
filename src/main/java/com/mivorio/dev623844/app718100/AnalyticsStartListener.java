package com.mivorio.dev623844.app718100;

import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsStartListener logs the app_launch event to Flurry
 * together with the package name.
 */
final class AnalyticsStartListener implements com.flurry.android.b {
	AnalyticsStartListener() {}

	@Override
	public void a() {
		// The package name is passed once as a bare value, then again inside app_launch's
		// parameters.
		com.flurry.android.a.a("package_name", "com.mivorio.dev623844.app718100");
		Map<String, String> params = new HashMap<>();
		params.put("package_name", "com.mivorio.dev623844.app718100");
		com.flurry.android.a.a("app_launch", params);
	}
}
