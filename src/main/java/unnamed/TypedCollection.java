/*
 * Joins List and IndexedCollection into one type, adding no members.
 */
package unnamed;

import java.util.List;

public interface TypedCollection extends List, IndexedCollection {}
