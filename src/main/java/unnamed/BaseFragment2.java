package unnamed;

/**
 * Base of the bird player fragments.
 */
public class BaseFragment2 extends BaseListFragment {
}
