/*
 * Marker interface extending BaseEntry that declares no members of its own.
 */
package unnamed;

public interface Sortable extends BaseEntry {
}
