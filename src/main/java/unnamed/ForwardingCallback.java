/*
 * Adapts a result callback to a ResponseHandler: type 0 casts each success to AdLoadCallback and
 * passes it to deliverCallback with the tag, and any other type casts it to AdLoadRequest for
 * deliverRequest. Failures of every type go through ResponseHandler.toFailure to deliverFailure.
 */
package unnamed;

import java.util.Objects;

/**
 * A callback casting the result by its type and forwarding the response to the held {@link
 * ResponseHandler}.
 */
public final class ForwardingCallback extends ResultCallback {
    public final int type;
    public final String tag;
    public final ResponseHandler callback;

    public ForwardingCallback(ResponseHandler callback, String tag, int type) {
        super();
        this.type = type;
        switch (type) {
            case 1:
                this.tag = tag;
                // A null callback throws NullPointerException here, before the callback field is
                // set; both switch branches do the same work.
                Objects.requireNonNull(callback);
                this.callback = callback;
                break;
            default:
                this.tag = tag;
                Objects.requireNonNull(callback);
                this.callback = callback;
                break;
        }
    }

    @Override
    public final void onFailure(ErrorInfo error) {
        switch (this.type) {
            case 0:
                this.callback.deliverFailure(ResponseHandler.toFailure(error));
                break;
            default:
                this.callback.deliverFailure(ResponseHandler.toFailure(error));
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.type) {
            case 0:
                String callbackTag = this.tag;
                // A result of another type throws ClassCastException before the handler is called.
                AdLoadCallback adLoadCallback = (AdLoadCallback) result;
                this.callback.deliverCallback(adLoadCallback, callbackTag);
                break;
            default:
                String requestTag = this.tag;
                AdLoadRequest adLoadRequest = (AdLoadRequest) result;
                this.callback.deliverRequest(adLoadRequest, requestTag);
                break;
        }
    }
}
