package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.widget.Toast;

public class Market199592 {

    public void runIntent(Context context) {
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market199592_sublink);

        if (AppUtils.isAmazonMarket()) {
            String appId = AppUtils.extractAsin(sublink);
            if (appId.length() > 0) {
                AppUtils.openMarketLink(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
            } else {
                // No ASIN could be extracted, so the user is told the link cannot be opened.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (AppUtils.isAlternateMarket()) {
            String storeLink = AppUtils.getAlternateMarketLink(context, sublink);
            // A null or empty alternate link opens nothing.
            if (storeLink != null && !storeLink.equals("")) {
                AppUtils.openMarketLink(context, storeLink, storeLink);
            }
        } else {
            String webUrl;
            if (!sublink.startsWith("details?") && !sublink.startsWith("developer?")) {
                if (sublink.startsWith("dev?")) {
                    webUrl = "https://play.google.com/store/apps/" + sublink;
                } else {
                    webUrl = "http://play.google.com/store/" + sublink;
                }
            } else {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            }

            AppUtils.openMarketLink(context, "market://" + sublink, webUrl);
        }
    }

}
