/*
 * Keeps a process-wide RuntimeComponent that initialize builds once and getInstance reads to
 * obtain the factory, so getInstance fails with "Not initialized!" if initialize has not run. Each
 * instance holds two clocks, a scheduler and an uploader. newFactory builds a factory for each
 * destination, whose send context names the "cct" backend and may carry endpoint and key extras.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportFactory {
   public static volatile RuntimeComponent instance;
   public final Clock wallClock;
   public final Clock uptimeClock;
   public final EventScheduler eventStoreConfig;
   public final EventUploader eventStore;

   /**
    * Besides storing its fields, the constructor hands an IndexedRunnable over schedulerConfig to
    * that config's executor.
    */
   public TransportFactory(Clock wallClock, Clock uptimeClock, EventScheduler eventStoreConfig, EventUploader eventStore, WorkInitializer schedulerConfig) {
      this.wallClock = wallClock;
      this.uptimeClock = uptimeClock;
      this.eventStoreConfig = eventStoreConfig;
      this.eventStore = eventStore;
      ((Executor)schedulerConfig.executor).execute(new IndexedRunnable(3, schedulerConfig));
   }

   public static TransportFactory getInstance() {
      RuntimeComponent component = instance;
      if(component != null) {
         return (TransportFactory)component.runtimeProvider.get();
      } else {
         ErrorHelper.illegalState("Not initialized!");
         return null;
      }
   }

   public static void initialize(Context context) {
      // Double-checked locking: the volatile field lets the unlocked check see a fully built
      // component, and the second check inside the lock stops two threads from each building one.
      if(instance == null) {
         synchronized(TransportFactory.class) {
            if(instance == null) {
               RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
               // getClass() acts as a null check, so a null context fails here before it is
               // stored.
               context.getClass();
               builder.context = context;
               instance = builder.build();
            }
         }
      }
   }

   public final TransportFactoryImpl newFactory(CctTarget destination) {
      Set encodings;
      if(destination instanceof CctTarget) {
         encodings = Collections.unmodifiableSet(CctTarget.SUPPORTED_ENCODINGS);
      } else {
         encodings = Collections.singleton(new PayloadEncoding("proto"));
      }

      SendContextBuilder builder = SendContext.builder();
      destination.getClass();
      builder.backendName = "cct";
      String endpoint = destination.endpoint;
      String apiKey = destination.apiKey;
      // When endpoint and apiKey are both null, no extras are sent; a null apiKey alone becomes an
      // empty key after the backslash.
      if(apiKey == null && endpoint == null) {
         builder.extras = null;
      } else {
         // Extras are encoded as "1$<endpoint>\<apiKey>"
         StringBuilder text = new StringBuilder();
         text.append("1$");
         text.append(endpoint);
         text.append("\\");
         String key = "";
         if(apiKey != null) {
            key = apiKey;
         }

         text.append(key);
         builder.extras = text.toString().getBytes(Charset.forName("UTF-8"));
      }

      return new TransportFactoryImpl(encodings, builder.build(), this);
   }
}
