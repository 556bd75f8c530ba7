package unnamed;

/**
 * Carries the game screen (owner) to the listeners of its list request.
 */
public final class ListHandler {
    public final int kind;
    public final boolean flag;
    public Object owner;

    public ListHandler(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
