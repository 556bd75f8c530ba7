/*
 * Holds a list of rollout assignments as a value: equals compares the lists element by element,
 * hashCode mixes the list's hash with a fixed constant, and toString prints the list.
 */
package unnamed;

import java.util.List;

public final class RolloutsState extends BaseState {
	public final List assignments;

	public RolloutsState(List assignments) {
		this.assignments = assignments;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj instanceof RolloutsState) {
			BaseState other = (BaseState) obj;
			return this.assignments.equals(((RolloutsState) other).assignments);
		}

		return false;
	}

	@Override
	public final int hashCode() {
		// XOR with 1000003 shifts every hash by the same fixed bits, so equal lists still give
		// equal hashes.
		int hash = 1000003;
		hash ^= assignments.hashCode();
		return hash;
	}

	@Override
	public final String toString() {
		return "RolloutsState{rolloutAssignments=" + assignments + "}";
	}
}
