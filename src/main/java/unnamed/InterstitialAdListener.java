/*
 * Turns interstitial ad lifecycle callbacks into AdEventRecord objects tagged "interstitial" that
 * carry the request id of the held AdTiming, then hands them to the AdEventSink. Most events go
 * through the sink's dispatch, but clicks are serialized and sent straight to the sink's service
 * as binder transaction code 1. The started, left-application and impression callbacks produce no
 * event.
 */
package unnamed;

import android.os.Parcel;

public final class InterstitialAdListener extends AdListenerBase {
    public final AdEventSink listener;
    public final AdTiming adRequest;

    public InterstitialAdListener(AdTiming adRequest, AdEventSink listener) {
        super();

        this.listener = listener;
        this.adRequest = adRequest;
    }

    @Override
    public final void onAdFailedToLoadWithError(AdErrorInfo adLoadError) {
        // The request id is read when the callback fires, not when the listener is built, so later
        // changes to adRequest show up in the event.
        long adRequestID = this.adRequest.requestId;
        int errorCode = adLoadError.code;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdFailedToLoad";
        adEvent.errorCode = errorCode;
        this.listener.dispatch(adEvent);
    }

    /**
     * Produces the same event name as the error-object variant; only the source of the error code
     * differs.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        long adRequestID = this.adRequest.requestId;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdFailedToLoad";
        adEvent.errorCode = errorCode;
        this.listener.dispatch(adEvent);
    }

    @Override
    public final void onAdStarted() {
    }

    @Override
    public final void onAdLoaded() {
        long adRequestID = this.adRequest.requestId;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdLoaded";
        this.listener.dispatch(adEvent);
    }

    @Override
    public final void onAdOpened() {
        long adRequestID = this.adRequest.requestId;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdOpened";
        this.listener.dispatch(adEvent);
    }

    @Override
    public final void onAdClicked() {
        long adRequestID = this.adRequest.requestId;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdClicked";
        String serialized = adEvent.serialize();
        // Throws ClassCastException if the sink's service is not an EventServiceProxy.
        BaseBinderProxy service = (EventServiceProxy) this.listener.service;
        Parcel parcel = service.obtainData();
        parcel.writeString(serialized);
        // Sends the serialized event as the only string in the parcel, bypassing dispatch.
        service.transact(parcel, 1);
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdClosed() {
        long adRequestID = this.adRequest.requestId;

        AdEventRecord adEvent = new AdEventRecord("interstitial");
        adEvent.requestId = adRequestID;
        adEvent.eventName = "onAdClosed";
        this.listener.dispatch(adEvent);
    }

    @Override
    public final void onAdImpression() {
    }
}
