/*
 * Coroutine body that calls one of six suspending methods on an s91 receiver, chosen by caseId: 0
 * calls o, 1 calls s, 2 calls q, 3 calls l, 4 calls r, and any other value calls p. i uses j to
 * make a fresh copy bound to the given continuation and starts it with the unit value. m is the
 * state machine: label 0 means the receiver call has not been made yet. m returns
 * COROUTINE_SUSPENDED when the receiver suspends, and unit otherwise.
 */
package unnamed;

public final class ResumableContinuation extends th2 implements kv0 {
    public final s91 receiver;
    /**
     * 0 before the receiver call and 1 after it; when resumed, m sees 1 and returns unit without
     * making the call again.
     */
    public int label;

    public final int caseId;

    public ResumableContinuation(s91 loadPlayer, j00 continuation, int caseId)
    {
        super(2, continuation);
        this.caseId = caseId;
        receiver = loadPlayer;
    }

    @Override
    public final Object i(Object scopeArg, Object continuationArg) {
        int caseId = this.caseId;
        up2 unit = up2.a;
        h10 scope = (h10) scopeArg;
        // scope is passed to j as its value argument, but j does not use it.
        j00 continuation = (j00) continuationArg;
        switch (caseId) {
            case 0:
                // All six branches are the same; the copy made by j carries this caseId, and that
                // decides what m does.
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
            case 1:
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
            case 2:
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
            case 3:
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
            case 4:
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
            default:
                return ((ResumableContinuation) j(continuation, scope)).m(unit);
        }
    }
    @Override
    public final j00 j(j00 continuation, Object value) {
        switch (this.caseId) {
            case 0:
                return new ResumableContinuation(this.receiver, continuation, 0);
            case 1:
                return new ResumableContinuation(this.receiver, continuation, 1);
            case 2:
                return new ResumableContinuation(this.receiver, continuation, 2);
            case 3:
                return new ResumableContinuation(this.receiver, continuation, 3);
            case 4:
                return new ResumableContinuation(this.receiver, continuation, 4);
            default:
                // Any caseId outside 0 to 4 is copied as 5, which m also handles in its default
                // branch.
                return new ResumableContinuation(this.receiver, continuation, 5);
        }
    }
    @Override
    public final Object m(Object result) {
        int caseId = this.caseId;
        Object outcome = up2.a;
        s91 receiver = this.receiver;
        i10 suspended = i10.COROUTINE_SUSPENDED;
        switch (caseId) {
            case 0: {
                int label = this.label;
                // In every branch the incoming result goes through hx0.x before the label is
                // checked, both on the first run and on resumption.
                hx0.x(result);
                // Trace: on the first run label is 0, it is set to 1 and receiver.o(this) is
                // called. If that suspends, COROUTINE_SUSPENDED is returned. On resumption m runs
                // again with label 1, skips the call and returns unit.
                if (label == 0) {
                    // The label is set before the call so that re-entering m on resumption does
                    // not repeat it.
                    this.label = 1;
                    // this is passed as the continuation, so the receiver can resume this state
                    // machine.
                    if (receiver.o(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            case 1: {
                int label = this.label;
                hx0.x(result);
                if (label == 0) {
                    this.label = 1;
                    if (receiver.s(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            case 2: {
                int label = this.label;
                hx0.x(result);
                if (label == 0) {
                    this.label = 1;
                    if (receiver.q(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            case 3: {
                int label = this.label;
                hx0.x(result);
                if (label == 0) {
                    this.label = 1;
                    if (receiver.l(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            case 4: {
                int label = this.label;
                hx0.x(result);
                if (label == 0) {
                    this.label = 1;
                    if (receiver.r(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
            default: {
                int label = this.label;
                hx0.x(result);
                if (label == 0) {
                    this.label = 1;
                    if (receiver.p(this) == suspended) {
                        outcome = suspended;
                    }
                }
                return outcome;
            }
        }
    }
}
