/*
 * Opens a store page for the path in the string resource Market199599_sublink, with the link shape
 * chosen by which store AppUtils reports. Every branch that builds a link calls
 * AppUtils.openMarketLink with a direct and a web form; in the alternate-store branch both forms
 * are one string.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.widget.Toast;

public class Market199599 {
    public void runIntent(Context context) {
        String uri = context.getApplicationContext().getResources().getString(R.string.Market199599_sublink);

        if (AppUtils.isAmazonMarket())
        {
            // An empty extraction gives no link; a short toast is shown instead.
            String asin = AppUtils.extractAsin(uri);
            if (asin.length() > 0)
                AppUtils.openMarketLink(context, "amzn://apps/"+asin, "http://www.amazon.com/gp/mas/dl/"+asin);
            else
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        }
        else if (AppUtils.isAlternateMarket())
        {
            String storeLink = AppUtils.getAlternateMarketLink(context, uri);
            // Null or empty opens nothing here, and no toast is shown.
            if (storeLink!=null && !storeLink.equals(""))
                AppUtils.openMarketLink(context, storeLink, storeLink);
        }
        else
        {
            String directLink = "market://"+uri;
            String webLink;
            // Only the web link depends on the prefix: "details?" and "developer?" map to http
            // store/apps/, "dev?" maps to https store/apps/, and the rest map to store/.
            if (uri.startsWith("details?") || uri.startsWith("developer?"))
                webLink = "http://play.google.com/store/apps/"+uri;
            else if (uri.startsWith("dev?"))
                webLink = "https://play.google.com/store/apps/"+uri;
            else
                webLink = "http://play.google.com/store/"+uri;

            AppUtils.openMarketLink(context, directLink, webLink);
        }
    }
}
