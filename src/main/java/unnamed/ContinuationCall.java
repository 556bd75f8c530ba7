/*
 * Continuation frame for a SuspendingOperation: it keeps a resume label, the value it was resumed
 * with and slots for a result and callback, and it re-enters its owner on resume.
 */
package unnamed;

public final class ContinuationCall extends ContinuationBase {
    public int label;
    public Object input;
    public Object result;
    public SuspendingOperation callback;
    public final SuspendingOperation owner;

    public ContinuationCall(SuspendingOperation function, ContinuationHandle completion) {
        super(completion);
        owner = function;
    }

    @Override
    public final Object resume(Object input) {
        this.input = input;
        // Sets the sign bit of label while keeping the lower bits, then calls owner again with
        // this frame as the continuation.
        label |= Integer.MIN_VALUE;
        Object obj = owner.invoke(null, this);
        return obj;
    }
}
