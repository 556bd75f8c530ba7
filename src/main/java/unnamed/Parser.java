/*
 * Declares four operations: withFallback and toRunner take z00 options, fold passes an initial
 * value through a kv0, and andThen joins two Parsers.
 */
package unnamed;

public interface Parser {
    Parser withFallback(z00 options);
    Object fold(Object initial, kv0 operation);
    Parser andThen(Parser other);
    y00 toRunner(z00 options);
}
