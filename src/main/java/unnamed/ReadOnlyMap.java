/*
 * Wraps a Map as a value whose equality, hash code and text all come from that map, so two
 * wrappers are equal whenever their maps hold the same entries. EMPTY wraps an unmodifiable empty
 * map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ReadOnlyMap {

	public final Map values;

	public static final ReadOnlyMap EMPTY;
	static {
		Map map = new HashMap();
		EMPTY = new ReadOnlyMap(Collections.unmodifiableMap(map));
	}

	public ReadOnlyMap(Map map) {
		this.values = map;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof ReadOnlyMap)) {
			return false;
		} else {
			return this.values.equals(((ReadOnlyMap) obj).values);
		}
	}

	@Override
	public final int hashCode() {
		return this.values.hashCode();
	}

	@Override
	public final String toString() {
		return this.values.toString();
	}
}
