package com.zenvozo.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.zenvozo.live.R;

/**
 * Static helpers shared by the screens and adapters.
 */
public class Utils {

    /**
     * Capitalises the first letter of each word, e.g. "ram kumar" gives "Ram Kumar".
     *
     * @param text text to capitalise
     * @return capitalised text; null stays null
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else if (wordStart) {
                builder.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Hides the soft keyboard of the given activity.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A valid mobile number is exactly 10 digits.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.trim().matches("\\d{10}");
    }

    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * True when the device shows an on-screen navigation bar (no hardware menu and back keys).
     */
    public static boolean hasNavBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * Height in pixels of the navigation bar, 0 when the system does not define one.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Prepares an HTML body fragment from the server for a WebView page. getFormattedHtmlForWebview
     * wraps the result in the page's html/head/body tags, so this returns a fragment: null becomes "", and
     * protocol-relative links ("//host/...") get https, because the pages are loaded with a null
     * base URL where such links resolve to nothing.
     */
    public static String getFormattedHtmlStr(String html) {
        if (html == null) {
            return "";
        }
        return html.trim()
                .replace("src=\"//", "src=\"https://")
                .replace("src='//", "src='https://")
                .replace("href=\"//", "href=\"https://")
                .replace("href='//", "href='https://");
    }

    /**
     * Builds the page that the article, video and admin message web views show for an HTML body
     * from the server: entities decoded, numeric widths made 100%, the Instagram embed script and
     * full-width images added.
     */
    public static String getFormattedHtmlForWebview(Context context, String html) {
        String body = getFormattedHtmlStr(html);
        while (body.contains("&amp;")) {
            body = body.replaceAll("&amp;", "&");
        }
        String data = "<html>" + "<head><style type=\"text/css\">body { line-height: 30px; } a { color: #FF5B02; }</style></head>" +
                "<body style='text-align:justify;'>" + body.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&rdquo;", "”")
                .replaceAll("&ldquo;", "“").replaceAll("&rsquo;", "’").replaceAll("&lsquo;", "‘").replaceAll("&nbsp;", " ")
                .replaceAll("&mdash;", "—").replaceAll("</p><br />", "").replaceAll("&quot;", "\"").replaceAll("\n", "<br />").trim() + "</body></html>";
        String fullWidthHtml = data.replaceAll("width=\"?[0-9]+\"?", "width=\"100%\"");
        fullWidthHtml += context.getString(R.string.scriptInstagram);
        return fullWidthHtml + "<style>img{width:100% !important; height: auto}</style>";
    }

    /**
     * Opens the share chooser with the app link. The context may not be an activity, hence the
     * new-task flag.
     */
    public static void shareAppLink(Context context, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(shareIntent, "Share via");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
