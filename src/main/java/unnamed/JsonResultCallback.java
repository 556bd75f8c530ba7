/*
 * Adapts JSON responses and error messages onto a TaskSource. The constructor that is called fixes
 * mode: 0 for a JsonRequest and 1 for a JsonSource. The mode decides how null messages and
 * IllegalStateException are handled.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCallback implements ResultCallback {
    public final int mode;

    public final TaskSource callback;

    /**
     * The request is only null-checked and is not stored. A null request throws before the object
     * can be used.
     */
    public JsonResultCallback(JsonRequest request, TaskSource callback) {
        mode = 0;
        this.callback = callback;
        Objects.requireNonNull(request);
    }

    /**
     * The source argument is neither stored nor checked.
     */
    public JsonResultCallback(JsonSource source, TaskSource callback) {
        mode = 1;
        this.callback = callback;
    }

    @Override
    public final void onError(String message) {
        switch (this.mode) {
            // Mode 0 passes message straight to ResponseException, even when it is null.
            case 0:
            {
                callback.setException(new ResponseException(message));
                break;
            }
            default:
            {
                try {
                    // Mode 1 uses the no-argument ResponseException for a null message.
                    if (message == null) {
                        callback.setException(new ResponseException());
                    } else {
                        callback.setException(new ResponseException(message));
                    }
                    return;
                } catch (IllegalStateException ignored) {
                    return;
                }
            }
        }
    }

    @Override
    public final void onResponse(JSONObject response) {

        switch (this.mode) {
            case 0:
            {
                callback.setResult(response);
                break;
            }
            default:
            {
                try {
                    // keeps the JSONException handler below valid for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    callback.setResult(response);
                } catch (IllegalStateException ignored) {}
                catch (JSONException e) {
                    callback.setException(e);
                }
                return;
            }
        }
    }
}
