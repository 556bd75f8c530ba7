/*
 * Fetches a text file over HTTP with Volley and shows it, trimmed, in the target view, or
 * fallbackName if the request fails. Both target and fallbackName must be set before load, because
 * the callbacks read them only when the response arrives.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

/**
 * Shows a bird's title from the server's info text (UTF-8); the bird's name when it can't be had.
 */
public final class InfoTextLoader {
    public TextView target;
    public String fallbackName;
    public Context context;

    public void load(Context context, String url) {
        Volley.newRequestQueue(context.getApplicationContext()).add(new StringRequest(url,
                text -> target.setText(text.trim()), error -> target.setText(fallbackName)) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is decoded as UTF-8 whatever charset the response headers name, while
                // the cache headers are still taken from the response.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }
}
