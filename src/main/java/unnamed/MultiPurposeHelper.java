/*
 * Bundles many small interface implementations into one class, and the integer kind given to the
 * constructor picks the behaviour; each shared static instance fixes one kind. Kind 9 turns a
 * preferences map into a protobuf message and back, writing through a buffered coded stream and
 * rebuilding the map on read. The default branch of the same methods encodes and decodes session
 * config as UTF-8 JSON. Other members supply executors from a component container, rewrap named
 * registrar components, check message classes and fetch their schema, forward calls into a WebView
 * script bridge, and encrypt or decrypt with one shared AES/CBC cipher held under a static lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.google.firebase.components.ComponentRegistrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MultiPurposeHelper implements ResultContinuation, RegistrarProcessor,
  DataSerializer, ResourceConverter, LiteMessageInfoFactory, EmbeddedMessageInfoFactory, AppLifecycle,
  ByteArrayCopier, FileEncoder, LongMapper, InstanceFactory {

  /**
   * Picks the branch that each switch-based method takes. One object answers every interface, so a
   * method called with a kind it has no case for falls into its default branch.
   */
  public final int kind;

  public MultiPurposeHelper(int kind) {
    this.kind = kind;
  }

  /**
   * Created lazily by getCipher and then reused by both encrypt and decrypt. A Cipher keeps state
   * from init to doFinal, so callers hold cipherLock for that whole sequence.
   */
  public static Cipher aesCipher;

  public static final MultiPurposeHelper KIND_1 = new MultiPurposeHelper(1);
  public static final MultiPurposeHelper KIND_2 = new MultiPurposeHelper(2);
  public static final MultiPurposeHelper EXECUTOR_FACTORY = new MultiPurposeHelper(3);
  public static final MultiPurposeHelper KIND_4 = new MultiPurposeHelper(4);
  public static final MultiPurposeHelper KIND_5 = new MultiPurposeHelper(5);
  public static final MultiPurposeHelper KIND_6 = new MultiPurposeHelper(6);
  public static final MultiPurposeHelper KIND_7 = new MultiPurposeHelper(7);
  public static final MultiPurposeHelper KIND_8 = new MultiPurposeHelper(8);
  public static final MultiPurposeHelper PREFERENCES_SERIALIZER = new MultiPurposeHelper(9);
  public static final MultiPurposeHelper KIND_10 = new MultiPurposeHelper(10);
  /**
   * Built with all five constructor arguments null. createInstance returns this one shared object
   * for every kind except 9, not a copy.
   */
  public static final SessionConfigData DEFAULT_SESSION_CONFIG = new SessionConfigData(null, null, null, null, null);
  public static final MultiPurposeHelper KIND_11 = new MultiPurposeHelper(11);
  public static final MultiPurposeHelper KIND_12 = new MultiPurposeHelper(12);
  public static final MultiPurposeHelper KIND_13 = new MultiPurposeHelper(13);

  /**
   * encrypt and decrypt hold cipherLock around init, doFinal and getIV, so two threads cannot
   * interleave on the shared cipher. cipherInstanceLock only guards its lazy creation in
   * getCipher.
   */
  public static final Object cipherLock = new Object();
  public static final Object cipherInstanceLock = new Object();

  public static final MultiPurposeHelper KIND_15 = new MultiPurposeHelper(15);
  public static final MultiPurposeHelper LITE_MESSAGE_INFO_FACTORY = new MultiPurposeHelper(16);
  public static final MultiPurposeHelper KIND_17 = new MultiPurposeHelper(17);
  public static final MultiPurposeHelper KIND_18 = new MultiPurposeHelper(18);

  /**
   * Kind 9 returns a new PreferencesMap constructed with true on each call. Every other kind
   * returns DEFAULT_SESSION_CONFIG.
   */
  @Override
  public Object createInstance() {
    switch (kind) {
      case 9:
        return new PreferencesMap(true);
      default:
        return DEFAULT_SESSION_CONFIG;
    }
  }

  @Override
  public void onAttach(LifecycleCallback attachError) {
  }

  /**
   * Only kind 16 tests against LiteMessage. Every other kind tests against EmbeddedLiteMessage,
   * including kinds unrelated to messages. Subclasses pass as well as the base class itself.
   */
  @Override
  public boolean isSupported(Class cls) {
    switch (kind) {
      case 16:
        return LiteMessage.class.isAssignableFrom(cls);
    }
    return EmbeddedLiteMessage.class.isAssignableFrom(cls);
  }

  /**
   * Takes the default instance of the LiteMessage subclass and casts what its dynamicMethod
   * returns to MessageInfoData. Any exception during lookup or cast is logged and gives null. A
   * class outside LiteMessage has its name sent to Diagnostics.report, followed by return null.
   */
  @Override
  public MessageInfoData getMessageInfo(Class cls) {
    if (LiteMessage.class.isAssignableFrom(cls)) {
      try {
        Class<? extends LiteMessage> asSubclass = cls.asSubclass(LiteMessage.class);
        return
            (MessageInfoData)
                LiteMessage
                    .defaultInstanceOf(asSubclass)
                    .dynamicMethod(3, null);
      } catch (Exception e) {
        ErrorLog.log("Unable to get message info for ".concat(cls.getName()), e);
        return null;
      }
    }
    Diagnostics.report("Unsupported message type: " + cls.getName());
    return null;
  }

  /**
   * Identity mapping: any long, including negatives, comes back unchanged.
   */
  @Override
  public long passThroughLong(long str2ByteString) {
    return str2ByteString;
  }

  /**
   * Kind 9 converts every preference entry into a typed value message and writes one
   * PreferencesProto through a CodedOutput. Other kinds write the session config as UTF-8 JSON
   * bytes straight to the wrapped stream's target.
   */
  @Override
  public void writeTo(Object data, WrappedOutputStream contentTypeList) throws IOException {
    switch (kind) {
      case 9:
        {
          Map prefs =
              ((PreferencesMap) data)
                  .asMap();
          MessageBuilder byteArrayList =
              PreferencesProto.newBuilder();
          for (Map.Entry entry : (Set<Map.Entry>) prefs.entrySet()) {
            PreferenceKey preferenceKey = (PreferenceKey) entry.getKey();
            Object subscription = entry.getValue();
            String str = preferenceKey.name;
            PreferenceValueProto value;
            // Eight runtime types are accepted: Boolean, Float, Double, Integer, Long, String, Set
            // and byte[]. Each gets its own fresh value builder, so no state carries from one
            // entry to the next.
            if (subscription instanceof Boolean) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              Boolean bool = (Boolean) subscription;
              builder.copyOnWrite();
              PreferenceValueProto.setBoolean((PreferenceValueProto) builder.instance, bool);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof Float) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              float floatValue = ((Float) subscription).floatValue();
              builder.copyOnWrite();
              PreferenceValueProto.setFloat((PreferenceValueProto) builder.instance, floatValue);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof Double) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              double doubleValue = ((Double) subscription).doubleValue();
              builder.copyOnWrite();
              PreferenceValueProto.setDouble((PreferenceValueProto) builder.instance, doubleValue);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof Integer) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              int intValue = ((Integer) subscription).intValue();
              builder.copyOnWrite();
              PreferenceValueProto.setInteger((PreferenceValueProto) builder.instance, intValue);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof Long) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              long longValue = ((Long) subscription).longValue();
              builder.copyOnWrite();
              PreferenceValueProto.setLong((PreferenceValueProto) builder.instance, longValue);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof String) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              String str2 = (String) subscription;
              builder.copyOnWrite();
              PreferenceValueProto.setString((PreferenceValueProto) builder.instance, str2);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof Set) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              MessageBuilder
                  setBuilder =
                      StringSetProto.newBuilder();
              Set set = (Set) subscription;
              // The inner string-set message is built first and only then stored in the outer
              // value message, so this type needs two builders. The Set's elements are added
              // through addAllStrings.
              setBuilder.copyOnWrite();
              StringSetProto.addAllStrings((StringSetProto) setBuilder.instance, set);
              builder.copyOnWrite();
              PreferenceValueProto.setStringSet((PreferenceValueProto) builder.instance, (StringSetProto) setBuilder.build());
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else if (subscription instanceof byte[]) {
              MessageBuilder
                  builder =
                      PreferenceValueProto.newBuilder();
              byte[] bArr = (byte[]) subscription;
              // The whole array is copied, from offset 0 to bArr.length, so later changes to the
              // caller's array do not reach the message.
              ByteSequence copyFrom =
                  ByteSequence.copyOf(bArr, 0, bArr.length);
              builder.copyOnWrite();
              PreferenceValueProto.setBytes((PreferenceValueProto) builder.instance, copyFrom);
              value =
                  (PreferenceValueProto)
                      builder.build();
            } else {
              // Any other type, such as a Short or a List, leaves the method here. This happens
              // before the message is built or written, so nothing reaches the stream for the
              // whole map.
              Failures.raise(
                  "PreferencesSerializer does not support type: " + subscription.getClass().getName());
              return;
            }
            // Values are stored by the key's name string. A later put with the same name replaces
            // the earlier value.
            byteArrayList.copyOnWrite();
            PreferencesProto.mutablePreferences(
                (PreferencesProto) byteArrayList.instance)
                .put(str, value);
          }
          ProtoMessage message = (PreferencesProto) byteArrayList.build();
          // The buffer is sized to the message but capped. A 300-byte message gets a 300-byte
          // buffer, a 10000-byte one gets 4096, and an empty map gives size 0 and a zero-length
          // buffer.
          int serializedSize = message.serializedSize(null);
          // The output buffer never grows beyond 4096 bytes.
          int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
          CodedOutput codedOutput = new CodedOutput(contentTypeList, bufferSize);
          message.writeTo(codedOutput);
          // Flushes only when the buffer still holds bytes, so a message that wrote nothing causes
          // no flush call.
          if (codedOutput.position > 0) {
            codedOutput.flushBuffer();
          }
          return;
        }
      default:
        {
          SessionConfigData sessionConfig = (SessionConfigData) data;
          JsonFormat json = JsonFormat.DEFAULT;
          String encodeToString = json.encode(SessionConfigData.Companion.serializer(), sessionConfig);
          // UTF-8 is used here and also in the default branch of readFrom, so the JSON text
          // round-trips unchanged.
          byte[] bytes = encodeToString.getBytes(TextCharsets.UTF_8);
          contentTypeList.target.write(bytes);
          return;
        }
    }
  }

  /**
   * Only calls onStarted on the listener. onAttach, by contrast, ignores its argument entirely.
   */
  @Override
  public void release(LifecycleCallback listener) {
    listener.onStarted();
  }

  /**
   * Any throwable from either branch leaves through rethrow, checked or not. So the method needs
   * no throws clause, and parse and corruption exceptions still reach the caller as they are.
   */
  @Override
  public Object readFrom(FileInputStream stream) {
    try {
      switch (kind) {
        case 9:
          {
            PreferencesProto proto;
            try {
              // Lets the checked parse exception be caught below.
              if (false) {
                throw (ProtoParseException) null;
              }
              proto = PreferencesProto.parseFrom(stream);
            } catch (ProtoParseException e) {
              // A malformed proto surfaces as DataCorruptionException, with the parse error as its
              // cause.
              throw new DataCorruptionException("Unable to parse preferences proto.", e);
            }
            // The entries go into a map constructed with false, and checkMutable is called before
            // any setValue. The result is copied into a new map constructed with true at the end.
            PreferencesMap prefsMap =
                new PreferencesMap(false);
            prefsMap.checkMutable();
            Map entries = proto.getPreferences();
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
              String str = (String) entry.getKey();
              PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
              int valueCase = value.getValueCase();
              // A value case of 0 becomes -1 and fails as a null case; any other case goes through
              // ValueCaseMappings.cases first. Labels 1 to 8 each restore one stored type, labels
              // -1 and 9 raise DataCorruptionException, and anything else throws
              // UnmatchedCaseError.
              switch (valueCase == 0 ? -1 : ValueCaseMappings.cases[EnumOrdinals.ordinal(valueCase)]) {
                case -1:
                  throw new DataCorruptionException("Value case is null.", null);
                case 1:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    prefsMap.setValue(preferenceKey, value.getBoolean());
                    break;
                  }
                case 2:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    prefsMap.setValue(preferenceKey, value.getFloat());
                    break;
                  }
                case 3:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    prefsMap.setValue(preferenceKey, value.getDouble());
                    break;
                  }
                case 4:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    prefsMap.setValue(preferenceKey, value.getInteger());
                    break;
                  }
                case 5:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    prefsMap.setValue(preferenceKey, value.getLong());
                    break;
                  }
                case 6:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    String result = value.getString();
                    prefsMap.setValue(preferenceKey, result);
                    break;
                  }
                case 7:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    // The repeated strings are turned back into a Set, which matches the Set
                    // branch that writeTo accepts.
                    ProtoStringList result = value.getStringSet().getStrings();
                    prefsMap.setValue(preferenceKey, CollectionHelpers.toSet(result));
                    break;
                  }
                case 8:
                  {
                    PreferenceKey preferenceKey =
                        new PreferenceKey(str);
                    ByteSequence result = value.getBytes();
                    int numBytesInParsedTag = result.size();
                    byte[] parsedBytes;
                    // An empty byte field reuses ProtoInternal.EMPTY_BYTES rather than allocating.
                    // A non-empty one is copied into a new array of exactly size() bytes, so the
                    // map holds a plain byte[] and never the ByteSequence.
                    if (numBytesInParsedTag == 0) {
                      parsedBytes = ProtoInternal.EMPTY_BYTES;
                    } else {
                      parsedBytes = new byte[numBytesInParsedTag];
                      result.copyInto(numBytesInParsedTag, parsedBytes);
                    }
                    prefsMap.setValue(preferenceKey, parsedBytes);
                    break;
                  }
                case 9:
                  throw new DataCorruptionException("Value not set.", null);
                default:
                  throw new UnmatchedCaseError(0, 0);
              }
            }
            // Copying into a LinkedHashMap keeps the iteration order of the filled map. The copy
            // is then wrapped in a new PreferencesMap constructed with true.
            Map prefs = prefsMap.asMap();
            LinkedHashMap linkedHashMap = new LinkedHashMap(prefs);
            return new PreferencesMap(linkedHashMap, true);
          }
        default:
          // Reads the whole stream, decodes it as UTF-8 and parses the JSON. Any failure,
          // including an I/O error from readAll, becomes DataCorruptionException.
          try {
            JsonFormat json = JsonFormat.DEFAULT;
            byte[] bytes = StreamUtils.readAll(stream);
            Charset charset = TextCharsets.UTF_8;
            String str = new String(bytes, charset);
            return (SessionConfigData) json.decode(SessionConfigData.Companion.serializer(), str);
          } catch (Exception e) {
            throw new DataCorruptionException("Cannot parse session configs", e);
          }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Kind 3 asks the container for the Executor qualified by ExecutorQualifier, and every other
   * kind asks for the one under SecondaryExecutorQualifier. Both results are wrapped the same way,
   * and a non-Executor result fails at the cast with ClassCastException.
   */
  @Override
  public Object createExecutor(ComponentLookup container) {
    switch (kind) {
      case 3:
        {
          Object rawExecutor =
              container.get(new QualifiedType(ExecutorQualifier.class, Executor.class));
          Executor executor = (Executor) rawExecutor;
          return new ExecutorWrapper(executor);
        }
      default:
        {
          Object rawExecutor =
              container.get(new QualifiedType(SecondaryExecutorQualifier.class, Executor.class));
          Executor executor = (Executor) rawExecutor;
          return new ExecutorWrapper(executor);
        }
    }
  }

  /**
   * Ignores its input and returns a result that is already completed with true.
   */
  @Override
  public AsyncResult complete(Object maybeFile) {
    return AsyncResults.completed(true);
  }

  /**
   * Levels 4 and above pass without asking Log, so info and warning messages always go out. Lower
   * levels depend on Log.isLoggable for the shared tag. logDebug passes 3 and so needs the tag
   * enabled at debug, while logWarning passes 5 and is never filtered.
   */
  public boolean isLoggable(int typeName) {
    return 4 <= typeName || Log.isLoggable("FirebaseCrashlytics", typeName);
  }

  /**
   * Returns the same resource object; the options are not consulted.
   */
  @Override
  public LoadedResource transform(LoadedResource resource
      , LoadOptions functionIdentifiers
  ) {
    return resource;
  }

  /**
   * logDebug, logVerbose and logWarning use one shared tag and filter through isLoggable before
   * calling Log.
   */
  public void logDebug(String message) {
    if (isLoggable(3)) {
      String str = "FirebaseCrashlytics";
      Log.d(str, message, null);
    }
  }

  /**
   * Copies the registrar's component list and keeps its order. Components with a null name go in
   * as they are. Each named one is rebuilt from the same fields except one, which becomes a
   * NamedComponentFactory built from the name, 0 and the original component.
   */
  public List wrapComponents(ComponentRegistrar components) {
    ArrayList arrayList = new ArrayList();
    for (ComponentSpec component : (List<ComponentSpec>) components.getComponents()) {
      String name = component.name;
      if (name != null) {
        NamedComponentFactory determiner =
            new NamedComponentFactory(name, 0, component);
        ComponentSpec wrapped =
            new ComponentSpec(
                name,
                component.providedInterfaces,
                component.dependencies,
                component.instantiation,
                component.type,
                determiner,
                component.publishedEvents);
        component = wrapped;
      }
      arrayList.add(component);
    }
    return arrayList;
  }

  /**
   * Writes the ByteBuffer to the file and returns true on success. An IOException gives false and
   * is logged at debug only when that tag allows it. Other exceptions propagate, such as a
   * ClassCastException when o is not a ByteBuffer.
   */
  @Override
  public boolean encodeToFile(Object o, File file, LoadOptions options) {
    boolean z = false;
    ByteBuffer buffer =
        (ByteBuffer) o;
    try {
      ByteBufferFiles.writeToFile(buffer, file);
      z = true;
    } catch (IOException e) {
      if (Log.isLoggable("ByteBufferEncoder", 3)) {
        Log.d("ByteBufferEncoder", "Failed to write data", e);
      }
    }
    return z;
  }


  public void logVerbose(String message) {
    if (isLoggable(2)) {
      String str = "FirebaseCrashlytics";
      Log.v(str, message, null);
    }
  }

  /**
   * Returns a new array of newLength bytes taken from original, starting at index from. For
   * example, from 2 and newLength 3 on {1,2,3,4,5} gives {3,4,5}. System.arraycopy throws
   * IndexOutOfBoundsException if from + newLength runs past the end of original.
   */
  @Override
  public byte[] copyRange(byte[] original, int from, int newLength) {
    byte[] newArray = new byte[newLength];
    System.arraycopy(original, from, newArray, 0, newLength);
    return newArray;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable x)
      throws T {
    // The cast to T is erased at runtime, so x itself is thrown and never wrapped. The
    // RuntimeException return type lets callers write throw rethrow(x).
    throw (T) x;
  }

  /**
   * Since 5 is at least 4, this always logs, with logExtras attached as the throwable.
   */
  public void logWarning(String message, Exception logExtras) {
    if (isLoggable(5)) {
      String str = "FirebaseCrashlytics";
      Log.w(str, message, logExtras);
    }
  }

  /**
   * Builds a guarded call that runs only if the page defines window.omidBridge, then evaluates it
   * on the WebView's looper; a null WebView makes the whole call a no-op. For example, methodName
   * start with params "id" and 5 produces
   * if(window.omidBridge!==undefined){omidBridge.start("id",5)}.
   */
  public void callOmidBridge(WebView mWebView, String methodName, Object... params) {
    if (mWebView != null) {
      StringBuilder stringBuilder = new StringBuilder(128);
      stringBuilder.append(("if(window.omidBridge!==undefined){"));
      stringBuilder.append("omidBridge");
      stringBuilder.append(".");
      stringBuilder.append(methodName);
      stringBuilder.append("(");

      for (Object param : params) {
        // null becomes the literal null. A string starting with { is inserted raw as an object
        // literal, other strings are wrapped in double quotes, and every other value uses its
        // toString form.
        if (param == null) {
          stringBuilder.append("null");
        } else if (param instanceof String) {
          String paramS = param.toString();
          if (paramS.startsWith("{")) {
            stringBuilder.append(paramS);
          } else {
            stringBuilder.append('"');
            stringBuilder.append(paramS);
            stringBuilder.append('"');
          }
        } else {
          stringBuilder.append(param);
        }

        stringBuilder.append(",");
      }

      // Drops the comma after the last argument, if there is one.
      if (params.length > 0) {
        stringBuilder.setLength(stringBuilder.length() - 1);
      }
      stringBuilder.append(")}");
      String javascript = stringBuilder.toString();
      // Uses the WebView's own handler when it has one and falls back to the main looper
      // otherwise. The script runs directly if the caller is already on that looper, and is posted
      // as an OmidScriptRunnable if not.
      Handler handler = mWebView.getHandler();
      if (handler == null) {
        handler = new Handler(Looper.getMainLooper());
      }

      if (Looper.myLooper() == handler.getLooper()) {
        evaluateJavascriptSafely(mWebView, javascript);
      } else {
        handler.post(new OmidScriptRunnable(this, mWebView, javascript));
      }
    }
  }

  /**
   * Same lookup as getMessageInfo, but for EmbeddedLiteMessage subclasses. Here dynamicMethod
   * takes only the number, with no second argument.
   */
  @Override
  public EmbeddedMessageInfoData getSchema(Class messageType) {
    if (EmbeddedLiteMessage.class.isAssignableFrom(messageType)) {
      try {
        Class<? extends EmbeddedLiteMessage> face = messageType.asSubclass(EmbeddedLiteMessage.class);
        return (EmbeddedMessageInfoData) EmbeddedLiteMessage.defaultInstanceOf(face).dynamicMethod(3);
      } catch (Exception e) {
        ErrorLog.log("Unable to get message info for ".concat(messageType.getName()), e);
        return null;
      }
    }
    Diagnostics.report("Unsupported message type: " + messageType.getName());
    return null;
  }

  /**
   * Encrypts with AES/CBC/PKCS5Padding under an IV the cipher generates on init. It returns
   * NO_WRAP Base64 (flag 2) of the IV followed by the ciphertext, the layout decrypt splits apart.
   * For example, 20 plaintext bytes pad to 32, and with the 16-byte IV the encoded data is 48
   * bytes. A key of invalid AES length fails as EncryptionException.
   */
  public static String encrypt(byte[] key, byte[] plainData) throws EncryptionException {
    try {
      byte[] iv;
      byte[] encryptedData;
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      synchronized (cipherLock) {
        Cipher aesCipher = getCipher();
        aesCipher.init(1, keySpec, (SecureRandom) null);
        encryptedData = aesCipher.doFinal(plainData);
        // The IV is read while cipherLock is still held, before another thread can re-init the
        // shared cipher with a new one.
        iv = getCipher().getIV();
      }
      int ivAndDataLength = iv.length + encryptedData.length;
      ByteBuffer encryptedBuffer = ByteBuffer.allocate(ivAndDataLength);
      encryptedBuffer.put(iv).put(encryptedData);
      // The buffer joins the IV and the ciphertext. flip resets the position to zero so that get
      // copies all ivAndDataLength bytes back out in that order.
      encryptedBuffer.flip();
      byte[] ivAndEncryptedData = new byte[ivAndDataLength];
      encryptedBuffer.get(ivAndEncryptedData);
      return Base64.encodeToString(ivAndEncryptedData, 2);
    } catch (NoSuchAlgorithmException e) {
      throw new EncryptionException(e);
    } catch (InvalidKeyException e) {
      throw new EncryptionException(e);
    } catch (IllegalBlockSizeException e) {
      throw new EncryptionException(e);
    } catch (NoSuchPaddingException e) {
      throw new EncryptionException(e);
    } catch (BadPaddingException e) {
      throw new EncryptionException(e);
    }
  }

  /**
   * Reverses encrypt: it Base64-decodes src, takes the first 16 bytes as the CBC IV and the rest
   * as ciphertext, then decrypts under cipherLock. Crypto and argument errors become
   * EncryptionException, which leaves through rethrow without a throws clause.
   */
  public static byte[] decrypt(String src, byte[] key) {
    try {
      try {
        byte[] ivAndEncryptedData = Base64.decode(src, 2);
        // Empty output from non-empty input counts as undecodable. An empty src passes this check
        // but is then rejected by the length test below.
        if (ivAndEncryptedData.length == 0 && src.length() > 0) {
          throw new IllegalArgumentException("Unable to decode ".concat(src));
        }
        int ivAndEncryptedDataLength = ivAndEncryptedData.length;
        // At least 17 bytes are needed: 16 for the IV plus at least one of ciphertext. A 48-byte
        // decode, for example, splits into a 16-byte IV and 32 bytes of ciphertext.
        if (ivAndEncryptedDataLength <= 16) {
          throw new EncryptionException();
        }
        ByteBuffer buffer = ByteBuffer.allocate(ivAndEncryptedDataLength);
        buffer.put(ivAndEncryptedData);
        buffer.flip();
        byte[] iv = new byte[16];
        byte[] encryptedData = new byte[ivAndEncryptedDataLength - 16];
        buffer.get(iv);
        buffer.get(encryptedData);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        synchronized (cipherLock) {
          Cipher aesCipher = getCipher();
          aesCipher.init(2, keySpec, new IvParameterSpec(iv));
          // getCipher returns the same object initialised just above, so doFinal runs with this
          // IV. The lock stays held until the plaintext is returned.
          return getCipher().doFinal(encryptedData);
        }
      } catch (NoSuchAlgorithmException e) {
        throw new EncryptionException(e);
      } catch (InvalidKeyException e) {
        throw new EncryptionException(e);
      } catch (IllegalBlockSizeException e) {
        throw new EncryptionException(e);
      } catch (NoSuchPaddingException e) {
        throw new EncryptionException(e);
      } catch (BadPaddingException e) {
        throw new EncryptionException(e);
      } catch (InvalidAlgorithmParameterException e) {
        throw new EncryptionException(e);
      } catch (IllegalArgumentException e) {
        throw new EncryptionException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Creates the cipher once, on first use, and later calls return that same instance. This is why
   * encrypt and decrypt serialise their use of it with cipherLock.
   */
  public static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
    synchronized (cipherInstanceLock) {
      if (null == aesCipher) {
        aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      }
      return aesCipher;
    }
  }

  /**
   * Does nothing for a null WebView or an empty script. It tries evaluateJavascript first and, on
   * IllegalStateException, loads the script as a javascript: URL instead. Any other exception,
   * including one from loadUrl, is caught and dropped.
   */
  public static final void evaluateJavascriptSafely(WebView mWebView, String javaScriptToEvaluate) {
    if (mWebView != null) {
      if (!TextUtils.isEmpty(javaScriptToEvaluate)) {
        try {
          try {
            mWebView.evaluateJavascript(javaScriptToEvaluate, null);
          } catch (IllegalStateException e) {
            String s = "javascript: ";
            String s1 = String.valueOf(javaScriptToEvaluate);
            if (s1.length() != 0) {
              s = s.concat(s1);
            } else {
              s1 = new String(s);
              s = s1;
            }
            mWebView.loadUrl(s);
          }
        } catch (Exception e) {
          e.getMessage();
        }
      }
    }
  }
}
