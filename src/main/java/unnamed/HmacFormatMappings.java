/*
 * Builds, once at class load, fixed tables for converting HMAC settings between two
 * representations: output prefix types to HMAC variants, and hash algorithms to hash kinds. Each
 * table is held as a forward map plus its inverse. It also creates the serializer, parser and
 * template objects bound to the HMAC key type URL. The static block assigns final fields declared
 * after it, which Java permits, and class initialization finishes setting every field before
 * another class can read one.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class HmacFormatMappings {
    static {
        // Byte form of the HMAC key type URL, shared by both template objects created at the end.
        KeyTypeBytes hmacKeyTemplate = KeyTemplateRegistry.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        HashMap<OutputPrefixType, HmacVariant> hashMap = new HashMap<>();
        HashMap<HmacVariant, OutputPrefixType> hashMap2 = new HashMap<>();

        // Every forward put has a matching reverse put, so each table converts both ways; adding a
        // value needs both lines.
        hashMap.put(OutputPrefixType.RAW, HmacVariant.RAW);
        hashMap2.put(HmacVariant.RAW, OutputPrefixType.RAW);

        hashMap.put(OutputPrefixType.TINK, HmacVariant.TINK);
        hashMap2.put(HmacVariant.TINK, OutputPrefixType.TINK);

        hashMap.put(OutputPrefixType.LEGACY, HmacVariant.LEGACY);
        hashMap2.put(HmacVariant.LEGACY, OutputPrefixType.LEGACY);

        hashMap.put(OutputPrefixType.CRUNCHY, HmacVariant.CRUNCHY);
        hashMap2.put(HmacVariant.CRUNCHY, OutputPrefixType.CRUNCHY);

        // Wraps Maps in unmodifiable maps.
        outputPrefixMap =
                new KeyFormatMapping(
                        Collections.unmodifiableMap(hashMap),
                        8,
                        Collections.unmodifiableMap(hashMap2)
                );
        HashMap<HashAlgorithm, HashKind> hashMap3 = new HashMap<>();
        HashMap<HashKind, HashAlgorithm> hashMap4 = new HashMap<>();

        // Five hash algorithms map one-to-one; a value not listed here has no entry in either
        // direction.
        hashMap3.put(HashAlgorithm.SHA1, HashKind.SHA1);
        hashMap4.put(HashKind.SHA1, HashAlgorithm.SHA1);

        hashMap3.put(HashAlgorithm.SHA224, HashKind.SHA224);
        hashMap4.put(HashKind.SHA224, HashAlgorithm.SHA224);

        hashMap3.put(HashAlgorithm.SHA256, HashKind.SHA256);
        hashMap4.put(HashKind.SHA256, HashAlgorithm.SHA256);

        hashMap3.put(HashAlgorithm.SHA384, HashKind.SHA384);
        hashMap4.put(HashKind.SHA384, HashAlgorithm.SHA384);

        hashMap3.put(HashAlgorithm.SHA512, HashKind.SHA512);
        hashMap4.put(HashKind.SHA512, HashAlgorithm.SHA512);

        // Wraps Maps in unmodifiable maps.
        hashTypeMap =
                new KeyFormatMapping(
                        Collections.unmodifiableMap(hashMap3),
                        8,
                        Collections.unmodifiableMap(hashMap4)
                );
        hmacKeySerializer = new KeyParamsFactory(
                HmacKeyFormatProto.class,
                ProtoFormat.FORMAT_SERIALIZER);
        hmacRawTemplate = new KeyTemplateFactory(
                hmacKeyTemplate,
                KeyProto.FORMAT_PARSER);
        hmacKeyDeserializer = new KeyParamsParser(
                HmacKeyProto.class,
                ProtoFormat.KEY_SERIALIZER);
        hmacTinkTemplate = new KeyTemplateBuilder(
                hmacKeyTemplate,
                KeyProto.KEY_PARSER);
    }

    /**
     * The maps inside are unmodifiable wrappers, so the tables cannot change after class load.
     */
    public static final KeyFormatMapping outputPrefixMap;
    public static final KeyFormatMapping hashTypeMap;

    public static final KeyParamsFactory hmacKeySerializer;
    public static final KeyTemplateFactory hmacRawTemplate;

    public static final KeyParamsParser hmacKeyDeserializer;
    public static final KeyTemplateBuilder hmacTinkTemplate;
}
