/*
 * A Volley GET whose parse step wraps the raw body with the cache headers parsed from the
 * response. The delivery step hands the bytes to the listener, and failures go to the error
 * listener passed to Request.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A GET of the server that hands the response body over as it came, as bytes.
 */
public final class ServerRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;

    public ServerRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // No decoding is done, so callers receive the body in whatever format the server sent.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
