/*
 * Abstract subclass of hx0 that declares no members of its own.
 */
package unnamed;

public abstract class PreconditionsBase extends hx0 {}
