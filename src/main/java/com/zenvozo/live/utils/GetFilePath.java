package com.zenvozo.live.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Path lookup used by the gallery pickers; it shares FileUtils' implementation.
 */
public class GetFilePath {

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }
}
