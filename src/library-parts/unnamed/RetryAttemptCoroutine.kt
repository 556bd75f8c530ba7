/*
 * Runs a resumable two-step job in one of two variants, picked by variant, with state recording
 * where a resumed call re-enters. Variant 0 fetches an AttemptResult through
 * AttemptSource.fetchAttempt and turns any thrown failure into a FailedAttempt. It returns that
 * result paired with flag in a ResultWithFlag. Variant 1 loads a value through host.loadValue and
 * returns it in a ValueEntry with its hash and a count. In both variants the count is attempt,
 * unless flag is true, in which case a second suspendable call to the host's counter supplies it
 * and pending carries the first step's result across that suspension.
 */
package unnamed

class RetryAttemptCoroutine(
    @JvmField val host: AttemptSource,
    @JvmField val attempt: Int,
    completion: Resumable?,
    @JvmField val variant: Int,
) : SuspendTask(2, completion) {
    // Value kept across the suspension while the attempt count is fetched
    @JvmField
    var pending: Any? = null

    /**
     * Resume point: 0 is not started, 1 is waiting for the first load, and 2 is waiting for the
     * counter. Any other value fails with an illegal-state error.
     */
    @JvmField
    var state: Int = 0

    /**
     * Boolean argument given to invoke. When true, the count comes from host.counter() instead of
     * attempt.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Builds a fresh instance through create, so each call gets its own state, flag and pending,
     * then starts it with the unit value as the first resume input.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val value = o as Boolean
        val completion = o1 as Resumable?
        return when (variant) {
            0 -> (create(completion, value) as RetryAttemptCoroutine).invokeSuspend(unit)
            else -> (create(completion, value) as RetryAttemptCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Copies host, attempt and variant, and stores the argument in flag. A non-Boolean argument
     * throws ClassCastException here.
     */
    override fun create(completion: Resumable?, value: Any?): Resumable = when (variant) {
        0 -> {
            val task = RetryAttemptCoroutine(host, attempt, completion, 0)
            task.flag = value as Boolean
            task
        }
        else -> {
            val task = RetryAttemptCoroutine(host, attempt, completion, 1)
            task.flag = value as Boolean
            task
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        // Example: attempt 3, flag false and fetchAttempt throws e, so the result is
        // FailedAttempt(3, e).
        var count = attempt
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val host = this.host
        when (variant) {
            0 -> {
                val state = this.state
                val flag: Boolean
                var failure: Throwable? = null
                var outcome: AttemptResult? = null
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        flag = this.flag
                        try {
                            // State and flag are saved before the call, so a suspended fetch
                            // resumes in branch 1 with the fetched result in o.
                            this.flag = flag
                            this.state = 1
                            val fetched = AttemptSource.fetchAttempt(host, flag, this)
                            if (fetched === suspended) {
                                return suspended
                            }
                            outcome = fetched as AttemptResult?
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        flag = this.flag
                        try {
                            // Rethrowing inside the try turns a failed resumption into failure
                            // instead of letting it escape.
                            ResultChecks.throwOnFailure(o)
                            outcome = o as AttemptResult?
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        flag = this.flag
                        // Resuming after the counter: pending holds the caught failure and o holds
                        // the count.
                        val saved = pending as Throwable?
                        ResultChecks.throwOnFailure(o)
                        count = (o as Number).toInt()
                        outcome = FailedAttempt(count, saved)
                    }
                    else -> {
                        Checks.failState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (failure != null) {
                    // Example: flag true, failure e and the counter returns 5, so the result is
                    // FailedAttempt(5, e).
                    if (flag) {
                        val counter = host.counter()
                        pending = failure
                        this.flag = flag
                        this.state = 2
                        val counted = counter.count(this)
                        if (counted === suspended) {
                            return suspended
                        }
                        count = (counted as Number).toInt()
                    }
                    outcome = FailedAttempt(count, failure)
                }
                // Outcome stays null when the fetch returned null without throwing.
                val boxed: Boolean = flag
                return ResultWithFlag(outcome, boxed)
            }
            else -> {
                val state = this.state
                var value = o
                // Resuming after the counter: o is the count and pending is the value loaded
                // earlier.
                if (state == 2) {
                    val saved = pending
                    ResultChecks.throwOnFailure(o)
                    count = (o as Number).toInt()
                    value = saved
                } else {
                    val flag: Boolean
                    when (state) {
                        0 -> {
                            ResultChecks.throwOnFailure(o)
                            flag = this.flag
                            this.flag = flag
                            this.state = 1
                            value = host.loadValue(this)
                            if (value === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            flag = this.flag
                            // Unlike variant 0, failures here are not caught and propagate to the
                            // caller.
                            ResultChecks.throwOnFailure(o)
                        }
                        else -> {
                            Checks.failState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    if (flag) {
                        val counter = host.counter()
                        pending = value
                        this.state = 2
                        val counted = counter.count(this)
                        if (counted === suspended) {
                            return suspended
                        }
                        count = (counted as Number).toInt()
                    }
                }
                // Example: value "a", flag false and attempt 2 give ValueEntry("a",
                // "a".hashCode(), 2). A null value uses hash 0.
                return ValueEntry(value, value?.hashCode() ?: 0, count)
            }
        }
    }
}
