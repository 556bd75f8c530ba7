/*
 * Single-method callback told of a scroll with five int measures; it answers with a boolean.
 */
package unnamed;

public interface NestedScrollListener {

    boolean onScrolled(int currentView, int targetView, int viewBeingConveyed, int contentHeight, int spareSpaceNeeded);

}
