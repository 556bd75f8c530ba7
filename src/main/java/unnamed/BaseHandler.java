/*
 * Abstract base for MessageHandler implementations that adds no members of its own.
 */
package unnamed;

public abstract class BaseHandler implements MessageHandler {}
