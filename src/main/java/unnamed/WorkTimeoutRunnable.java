/*
 * Timeout task for one work spec ID. Under the owner's lock d it removes its own entry from map b.
 * If that entry was present, it also removes the fc0 listener from map c, logs a time-limit
 * message and notifies the listener with e(); if not, it logs that the timer has already
 * completed.
 */
package unnamed;

public final class WorkTimeoutRunnable implements Runnable {
    public final b03 owner;
    public final String workSpecId;
    public WorkTimeoutRunnable(b03 owner, String workSpecId) {
        this.owner = owner;
        this.workSpecId = workSpecId;
    }
    @Override
    public final void run() {
        synchronized (this.owner.d) {
            // Because the entry is removed under the lock, a second run for the same ID finds
            // nothing and takes the else branch.
            if (((WorkTimeoutRunnable) this.owner.b.remove(this.workSpecId)) != null) {
                fc0 listener = (fc0) this.owner.c.remove(this.workSpecId);
                if (listener != null) {
                    String message = this.workSpecId;
                    lb1.f().a(fc0.A, "Exceeded time limits on execution for " + message);
                    listener.e();
                }
            } else {
                lb1.f().a("WrkTimerRunnable", "Timer with " + this.workSpecId + " is already marked as complete.");
            }
        }
    }
}
