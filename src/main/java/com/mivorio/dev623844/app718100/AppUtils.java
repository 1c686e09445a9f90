/*
 * Holds this build's static store settings and turns store sublinks into links for the AMAZON or
 * ALTERNATE store, then opens them. extractAsin and getAlternateMarketLink both rely on sublinkId,
 * which accepts only details?, developer? and dev? sublinks and returns their encoded id.
 * openMarketLink tries the direct link before the web link. The settings fields are
 * package-visible and not final, so code in this package can change them before the accessors read
 * them.
 */
package com.mivorio.dev623844.app718100;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * This build's settings (its store and platform restrictions) and the store links that the
 * Market classes open.
 */
public final class AppUtils {

    /**
     * The stores a build can be for.
     */
    enum Store { PLAY, AMAZON, ALTERNATE }

    /**
     * The store this build is for.
     */
    static Store store = Store.PLAY;

    /**
     * The alternate store's link, which the package or developer id of a sublink completes; empty
     * when that store has none.
     */
    static String alternateStoreLink = "";

    /**
     * Whether the platform restricts setting wallpapers.
     */
    static boolean restrictedPlatform = false;

    /**
     * Whether the platform restricts the photo context menu.
     */
    static boolean contextMenuRestricted = false;

    private AppUtils() {}

    public static boolean isAmazonMarket() {
        return store == Store.AMAZON;
    }

    public static boolean isAlternateMarket() {
        return store == Store.ALTERNATE;
    }

    public static boolean isRestrictedPlatform() {
        return restrictedPlatform;
    }

    public static boolean isContextMenuRestricted() {
        return contextMenuRestricted;
    }

    /**
     * The Amazon id of a sublink: "android?p=" and the package for details?id=, "android?s=" and
     * the developer for developer?id= and dev?id=, "" when the sublink names neither.
     */
    public static String extractAsin(String sublink) {
        String id = sublinkId(sublink);
        if (id.length() == 0) {
            return "";
        }
        // Example: "details?id=com.x" gives "android?p=com.x", and "dev?id=Acme%20Co" gives
        // "android?s=Acme%20Co&showAll=1". Any prefix other than details? is taken as a developer
        // link, since sublinkId has already returned an empty id for every other prefix.
        return sublink.startsWith("details?") ? "android?p=" + id : "android?s=" + id + "&showAll=1";
    }

    /**
     * The alternate store's link for the sublink's package or developer; "" when there is none.
     */
    public static String getAlternateMarketLink(Context context, String sublink) {
        String id = sublinkId(sublink);
        // Gives an empty result when the sublink has no usable id or the build has no alternate
        // link, so callers test for an empty string rather than null. Otherwise the encoded id is
        // appended to the store link.
        return id.length() == 0 || alternateStoreLink.length() == 0 ? "" : alternateStoreLink + id;
    }

    /**
     * Views the direct link, or the web link when no app takes the direct one; a toast when
     * neither opens.
     */
    public static void openMarketLink(Context context, String directLink, String webLink) {
        // Only ActivityNotFoundException is handled, and each fallback runs only when the previous
        // link had no app to view it.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(directLink)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
            } catch (ActivityNotFoundException e2) {
                // Last resort: the user sees a short message instead of the app crashing.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The id= value of a details?, developer? or dev? sublink, encoded for a link, or "".
     */
    private static String sublinkId(String sublink) {
        // The prefix check stops other sublinks, such as "search?q=x", from yielding an id even
        // when they carry an id= parameter.
        if (!sublink.startsWith("details?") && !sublink.startsWith("developer?") && !sublink.startsWith("dev?")) {
            return "";
        }
        // Prefixing a scheme makes the sublink a hierarchical URI, so getQueryParameter can read
        // id. It returns the decoded value, or null when id is absent, as in "details?x=1".
        String id = Uri.parse("market://" + sublink).getQueryParameter("id");
        // Re-encoding stops spaces and reserved characters in the decoded id from breaking the
        // link it is appended to.
        return id != null ? Uri.encode(id) : "";
    }
}
