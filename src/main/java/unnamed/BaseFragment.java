package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Base of the list fragments: their root view, its content layout and their list.
 */
public class BaseFragment extends BaseListFragment {
    public View rootView;
    public ConstraintLayout contentLayout;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;

    /** A list screen's hook once its root view is set; these lists set their views up themselves. */
    public void setupViews() {
    }

    public void bindViews() {
        setupViews();
    }
}
