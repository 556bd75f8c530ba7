/*
 * Adapts the sound-type menu's ListItem objects into rows of the list_item_menu_play layout, each
 * showing the item's icon resource and name. getView reuses a recycled row when the list passes
 * one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasil.MenuItensPlayActivity;
import com.galteno.cantosdepassarosdobrasil.R;

import java.util.List;

/**
 * The rows of the sound-type menu: each item's icon and name.
 */
public final class ItemAdapter extends ArrayAdapter<MenuItensPlayActivity.ListItem> {
    public ItemAdapter(Context context, List<MenuItensPlayActivity.ListItem> items) {
        super(context, R.layout.list_item_menu_play, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already has the row layout, so it is only refilled. A new row is
        // inflated without attaching it to parent, because the list attaches it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_menu_play, parent, false);
        MenuItensPlayActivity.ListItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.imageViewItem)).setImageResource(item.getIcon());
        ((TextView) row.findViewById(R.id.textViewItem)).setText(item.getName());
        return row;
    }
}
