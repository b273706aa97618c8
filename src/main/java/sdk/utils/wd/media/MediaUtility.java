package sdk.utils.wd.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public class MediaUtility {
    private static final String TAG = MediaUtility.class.getSimpleName();

    /**
     * Request audio focus so that other playing audios/videos stop
     *
     * @param activity from activity
     */
    public static void stopBackgroundMusic(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * No-op audio focus listener used when requesting audio focus
     */
    public static AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Get media duration from audio file and video files. Not work for images
     *
     * @param context from context
     * @param uri     from URI
     * @return media duration
     */
    public static long getDuration(Context context, Uri uri) {
        Cursor cur = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DURATION}, null, null, null);

        long duration = -1;

        try {
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    duration = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.DURATION));
                    if (duration == 0) {
                        Log.w(TAG, "#getMediaDuration The image size was found to be 0. Reason: UNKNOWN");
                    }
                }
            } else if (cur != null && cur.getCount() == 0) {
                Log.e(TAG, "#getMediaDuration cur size is 0. File may not exist");
            } else {
                Log.e(TAG, "#getMediaDuration cur is null");
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return duration;
    }

    /**
     * Create intent to take video and if exist, take from default gallery.
     *
     * @param activity from activity
     * @param uri      from URI
     * @param duration limit video duration after record
     * @return Intent to choose media and take media
     */

    public static Intent createTakeVideoIntent(Activity activity, Uri uri, int duration) {
        if (uri == null) {
            throw new NullPointerException("Uri cannot be null");
        }
        final List<Intent> intents = new ArrayList<>();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resolveInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            final Intent captureIntent = new Intent(intent);
            captureIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
            captureIntent.setPackage(packageName);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duration);
            intents.add(captureIntent);
        }


        Intent galleryIntent = new Intent();
        galleryIntent.setType("video/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
        return chooserIntent;
    }

    /**
     * Create intent to take picture and if exist, take from default gallery.
     *
     * @param activity from activity
     * @param uri      from URI
     * @return Intent to choose media and take media
     */

    public static Intent createTakePictureIntent(Activity activity, Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri cannot be null");
        }
        final List<Intent> intents = new ArrayList<>();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resolveInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            final Intent captureIntent = new Intent(intent);
            captureIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
            captureIntent.setPackage(packageName);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intents.add(captureIntent);
        }


        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
        return chooserIntent;
    }


    /**
     * Create a new video file and insert the metadata into the database
     *
     * @param context from context
     * @return new video file Uri
     */
    public static Uri createVideoUri(Context context) throws IOException {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "");
        values.put(MediaStore.Video.Media.DESCRIPTION, "");
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Pass Uri and get media type (Image, Audio, Video)
     *
     * @param mediaUri - media Uri
     * @return return to media type
     */
    public static String getMediaType(Uri mediaUri) {
        if (mediaUri == null) {
            return null;
        } else {
            String uri = mediaUri.toString();
            if (uri.contains("video")) {
                return "video";
            } else if (uri.contains("audio")) {
                return "audio";
            } else if (uri.contains("image")) {
                return "image";
            } else {
                return null;
            }
        }
    }

    /**
     * Pass Uri and get the file name (img.jpg, audio.wav, etc..)
     *
     * @param context from context
     * @param uri     from Uri
     * @return return to file name
     */
    public static String getMediaFileName(Context context, Uri uri) {
        String fileName = null;
        Cursor cur = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        try {
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    fileName = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (TextUtils.isEmpty(fileName)) {
                        Log.w(TAG, "#getMediaFileName The file name is blank or null. Reason: UNKNOWN");
                    }
                }
            } else if (cur != null && cur.getCount() == 0) {
                Log.e(TAG, "#getMediaFileName File may not exist");
            } else {
                Log.e(TAG, "#getMediaFileName cur is null");
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return fileName;
    }

    /**
     * Get media file size
     *
     * @param context from {@link Context}
     * @param uri     from {@link android.net.Uri}
     * @return size of file
     */
    public static long getMediaSize(Context context, Uri uri) {
        Cursor cur = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.SIZE}, null, null, null);

        long size = -1;

        try {
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    size = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.SIZE));
                    if (size == 0) {
                        Log.w(TAG, "#getSize The media size was found to be 0. Reason: UNKNOWN");
                    }
                }
            } else if (cur != null && cur.getCount() == 0) {
                Log.e(TAG, "#getMediaSize cur size is 0. File may not exist");
            } else {
                Log.e(TAG, "#getMediaSize cur is null");
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return size;
    }

    /**
     * Check if mime type is Image
     */
    public static boolean isImage(String mimeType) {
        return (mimeType != null && mimeType.startsWith("image/"));
    }

    /**
     * Check if mime type is Audio
     */
    public static boolean isAudio(String mimeType) {
        return (mimeType != null && mimeType.startsWith("audio/"));
    }

    /**
     * Check if mime type is Video
     */
    public static boolean isVideo(String mimeType) {
        return (mimeType != null && mimeType.startsWith("video/"));
    }

    /**
     * Check if mime type is Image or Audio or Video
     */
    public static boolean isMedia(String mimeType) {
        return (mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/") || mimeType.startsWith("audio/")));
    }

    /**
     * Check media type
     *
     * @param mimeType media mime type
     * @return type of media. video, audio, image, null if non of these
     */

    public static String getMediaType(String mimeType) {
        if (MediaUtility.isMedia(mimeType)) {
            if (MediaUtility.isVideo(mimeType)) {
                return "video";
            } else if (MediaUtility.isAudio(mimeType)) {
                return "audio";
            } else if (MediaUtility.isImage(mimeType)) {
                return "image";
            }
        }
        return null;
    }

}
