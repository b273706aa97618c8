package sdk.utils.wd.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareUtility {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    private static final String CHOOSER_TITLE = "Share via";

    private static ShareUtility shareUtility;

    /**
     * Creates singleton of this class instance
     */
    public static ShareUtility getInstance() {
        if (shareUtility == null) {
            shareUtility = new ShareUtility();
        }
        return shareUtility;
    }

    /**
     * Share a link with the Facebook app, or with Facebook's web sharer when the app is not installed
     *
     * @param activity from activity
     * @param url      link to share
     */
    public void shareFacebook(Activity activity, String url) {
        Intent intent = createTextIntent(url);
        intent.setPackage(FACEBOOK_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + encode(url)));
        }
        startActivity(activity, intent);
    }

    /**
     * Share a link through Twitter's tweet page (opened by the Twitter app or a browser)
     *
     * @param activity from activity
     * @param url      link to share
     */
    public void shareOnTwitter(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/intent/tweet?url=" + encode(url)));
        startActivity(activity, intent);
    }

    /**
     * Share a link with WhatsApp, or with the share chooser when WhatsApp is not installed
     *
     * @param activity from activity
     * @param url      link to share
     */
    public void shareOnWhatsapp(Activity activity, String url) {
        Intent intent = createTextIntent(url);
        intent.setPackage(WHATSAPP_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = Intent.createChooser(createTextIntent(url), CHOOSER_TITLE);
        }
        startActivity(activity, intent);
    }

    /**
     * Share text with the app the user picks in the share chooser
     *
     * @param activity from activity
     * @param text     text to share
     */
    public void shareData(Activity activity, String text) {
        startActivity(activity, Intent.createChooser(createTextIntent(text), CHOOSER_TITLE));
    }

    private Intent createTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private String encode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    private void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
