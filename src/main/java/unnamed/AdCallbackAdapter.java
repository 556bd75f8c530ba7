/*
 * Routes callbacks from one ad listener interface to separate handlers, and leaves several
 * callbacks with empty bodies. Attach and start events share an EventLogger, whose started flag
 * decides whether a first-start event is logged, and both read or set that flag under the logger's
 * lock. Error reports given as a code, a message or an AdErrorInfo all pass through reportError,
 * which maps them before handing them to the ErrorListener.
 */
package unnamed;

public class AdCallbackAdapter extends AdListenerBase {
   /**
    * All handlers are set once by the constructor and none is null-checked, so each callback that
    * uses one needs it non-null.
    */
   public final AdEventHandler adListener;
   public final AdRequestHandler adRequestListener;
   public final AdClickHandler adClickListener;
   public final ImpressionHandler adImpressionListener;
   public final NativeAdHandler nativeAdListener;
   public final AppEventHandler appEventListener;
   public final AdLoaderHandler adLoader;
   public final EventLogger eventLogger;
   public final AdEventLog logger;
   public final ErrorListener listener;

   public AdCallbackAdapter(AdEventHandler adListener, AdRequestHandler adRequestListener, AdClickHandler adClickListener, ImpressionHandler adImpressionListener, NativeAdHandler nativeAdListener, AppEventHandler appEventListener, AdLoaderHandler adLoader, EventLogger eventLogger, AdEventLog logger, ErrorListener listener) {
      this.adListener = adListener;
      this.adRequestListener = adRequestListener;
      this.adClickListener = adClickListener;
      this.adImpressionListener = adImpressionListener;
      this.nativeAdListener = nativeAdListener;
      this.appEventListener = appEventListener;
      this.adLoader = adLoader;
      this.eventLogger = eventLogger;
      this.logger = logger;
      this.listener = listener;
   }

   @Override
   public final void onAdClicked() {
      this.adLoader.updateState(4);
   }

   @Override
   public final void onAppEvent(AdEventInfo info, String name) {
   }

   @Override
   public final void onCustomEvent(String name, String data) {
      this.appEventListener.handleCustomEvent(name, data);
   }

   @Override
   public final void onAdCompleted() {
      this.nativeAdListener.handleCompleted();
   }

   @Override
   public final void onAdLoaded() {
      this.adImpressionListener.handleLoaded();
   }

   @Override
   public void onAdOpened() {
   }

   @Override
   public final void onAdDetached() {
      this.eventLogger.log(StateEvents.DETACHED);
   }

   @Override
   public void onAdAttached() {
      EventLogger logger = this.eventLogger;
      synchronized(logger) {
         logger.log(StartEvents.ATTACHED);
         // Setting started here means a later onAdStart logs only STARTED, not FIRST_START; the
         // shared lock stops this write from interleaving with onAdStart's check.
         logger.started = true;
      }
   }

   @Override
   public void onAdVisible() {
      this.eventLogger.log(StateEvents.VISIBLE);
   }

   @Override
   public final void onAdStart() {
      EventLogger logger = this.eventLogger;
      synchronized(logger) {
         // Once started is set, here or by onAdAttached, later starts log only STARTED.
         if(!logger.started) {
            logger.log(StartEvents.FIRST_START);
            logger.started = true;
         }

         logger.log(StateEvents.STARTED);
      }
   }

   @Override
   public void onVideoPlay() {
   }

   @Override
   public final void onAdError(int code, String message) {
   }

   @Override
   public final void onAdClosedAndCleanup() {
      // The loader is cleaned up before CLOSED is logged, and the event goes to the AdEventLog
      // rather than the EventLogger.
      this.adLoader.cleanup();
      this.logger.log(StartEvents.CLOSED);
   }

   @Override
   public void onAdExpired() {
      this.adClickListener.handleExpired();
      this.logger.log(StateEvents.EXPIRED);
   }

   @Override
   public void onAdLoadOptions(LoadOptions options) {
   }

   @Override
   public void onDownload(DownloadInfo info) {
   }

   @Override
   public final void onErrorCode(int code) {
   }

   @Override
   public final void onAdRequestError(AdErrorInfo error) {
   }

   @Override
   public final void reportError(AdErrorInfo error) {
      // Every error that reaches the ErrorListener is first mapped through
      // ErrorMapper.withCategory with 8, and the listener receives the mapped object.
      AdErrorInfo mapped = ErrorMapper.withCategory(8, error);
      this.listener.onError(mapped);
   }

   @Override
   public final void reportErrorMessage(String message) {
      // A bare message becomes an error with code 0 and "undefined" in its third field;
      // reportErrorCode below does the same with an empty message.
      this.reportError(new AdErrorInfo(0, message, "undefined", null, null));
   }

   @Override
   public final void reportErrorCode(int code) {
      this.reportError(new AdErrorInfo(code, "", "undefined", null, null));
   }

   @Override
   public final void onDestroy() {
      // Destroy releases both handlers, the event handler first.
      this.adListener.destroy();
      this.adRequestListener.release();
   }
}
