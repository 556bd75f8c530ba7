/*
 * Protobuf-style message with one repeated Item field, a memoized-initialization byte and a shared
 * default instance. dynamicMethod is the single entry point that serves initialization checks,
 * schema info, new instances, builders, the default instance and a lazily created parser. The
 * static block creates and registers the default instance before newBuilder or the parser can use
 * it.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase
{
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private int flags;
    private NameInfo nameInfo;
    private byte memoizedIsInitialized;
    private ItemList items;
    private UnknownFields unknownFields;

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageBase message)
    {
        // methodOf(i) picks the operation. 0 returns the memoized byte, 1 stores 1 if message is
        // non-null and 0 otherwise, 2 builds the info table, 3 makes a new instance, 4 makes a
        // builder, 5 returns the default and 6 returns the parser. Any other value reaches "throw
        // null", which throws NullPointerException.
        switch (PathBuilder.methodOf(i))
        {
            default:
                throw null;
            case 0:
                return memoizedIsInitialized;
            case 1:
                memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object objects[] = new Object[7];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                // Item.class tells the info table the element type of the repeated field.
                objects[3] = Item.class;
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                return new MessageInfoTable(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER means at most one ReflectionParser
                // is created, even when threads race.
                MessageParser parser = PARSER;
                if (parser == null)
                {
                    synchronized (ProtoMessage.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    /**
     * A list that is not mutable is replaced by grow(size + size), so 3 items ask for 6. The add
     * then goes to the new list, and the shared EMPTY list is never written.
     */
    public final void addItem(Item item)
    {
        ItemList items = this.items;
        if (!((ProtoListBase) items).mutable)
        {
            int size = items.size();
            this.items = items.grow(size + size);
        }
        this.items.add(item);
    }

    public static ProtoMessageBuilder newBuilder()
    {
        // Builders start from the default instance rather than from this object.
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public ProtoMessage()
    {
        // Starts at 2, a value separate from the 0 and 1 that case 1 writes.
        memoizedIsInitialized = 2;
        items = EmptyItems.EMPTY;
        unknownFields = UnknownFields.EMPTY;
        unknownFieldsCopy = unknownFields;
    }

    /**
     * Registration hands the default instance to GeneratedMessageBase. That instance is the one
     * that cases 2, 4, 5 and 6 use.
     */
    static
    {
        DEFAULT_INSTANCE = new ProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Assigned in the constructor to the same EMPTY fields object as unknownFields.
     */
    private UnknownFields unknownFieldsCopy;
}
