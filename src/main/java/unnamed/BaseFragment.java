package unnamed;

/**
 * Base of the list fragments.
 */
public class BaseFragment extends BaseListFragment {
}
