package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.navigation.Navigation;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * A name picked from the search box's suggestions: opens that online bird's player as a search
 * result ("from_search"), which the player keeps among the recent searches.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final SearchHelper helper;

    public SearchItemClickListener(int kind, SearchHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("passaro", (Bird) BirdRegistry.birdMap.get(parent.getItemAtPosition(position)));
        bundle.putBoolean("from_search", true);
        Navigation.findNavController((View) helper.textView).navigate(R.id.nav_play_online, bundle);
    }
}
