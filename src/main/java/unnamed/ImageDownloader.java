package unnamed;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * Downloads an image of a scheduled message: the large one is stored with the message
 * (LARGE_ICON, shown in the messages list), the other becomes the notification's large icon and
 * the notification is posted again with it.
 */
public final class ImageDownloader {
    public final MessageNotifier fetcher;
    public boolean large;
    public MessageRecord message;

    public ImageDownloader(MessageNotifier fetcher) {
        this.fetcher = fetcher;
    }

    public void download(Context context, String url) {
        Volley.newRequestQueue(context.getApplicationContext()).add(new ServerRequest(url, bytes -> {
            try {
                if (large) {
                    message.largeIconBytes = bytes;
                    new ScheduledMessageStore(context).updateLargeIcon(message);
                } else {
                    message.largeIcon = AppUtils.decodeBitmap(bytes);
                    fetcher.show(message);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().recordException(e);
            }
        }, error -> CrashReporter.getInstance().recordException(error)));
    }
}
