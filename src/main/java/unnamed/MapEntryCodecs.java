package unnamed;

/**
 * Holds the codec for map entries with string keys and message values.
 */
public abstract class MapEntryCodecs {
    /**
     * Shared codec, built once when the class loads.
     */
    public static final MapEntryCodec STRING_TO_MESSAGE_CODEC =
            new MapEntryCodec(WireFieldType.STRING, WireFieldType.MESSAGE, ValueMessage.defaultInstance());
}
