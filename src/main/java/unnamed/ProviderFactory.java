/*
 * Declares one method that turns DatabaseConfigParams into a DatabaseConfig.
 */
package unnamed;

public interface ProviderFactory {
    DatabaseConfig provide(DatabaseConfigParams params);
}
