/*
 * Lists sound-type options built from two string arrays. On a tap it passes the matching
 * RingtoneManager type to the activity held in AppConfig.currentActivity, then closes. loadItems
 * turns the arrays into ListItem rows for ItemAdapter, but it is the row position, not the stored
 * code, that decides the type sent. Positions 0, 1 and 2 map to ringtone, notification and alarm,
 * and any other position sends -1. AppConfig.currentActivity must be set before this screen opens;
 * otherwise the tap throws and the error is only reported.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.ListActivity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ItemAdapter;

/**
 * Option list built from the country_names and country_codes arrays. Tapping a row reports a
 * sound type to the player screen in front and closes the screen.
 */
public class MenuItensPlayActivity extends ListActivity {

    /**
     * Holds one row for each array index that loadItems accepts, in display order.
     */
    private List<ListItem> items;
    public String[] soundTypeNames;
    public String[] soundTypeCodes;

    /**
     * Walks the codes array and takes the name at the same index, so the names array must be at
     * least as long as the codes array. Indexes 0 to 2 get the call, notify and alarm icons, index
     * 5 gets icon id 0, and any other index adds no row. For example, six codes give four rows.
     */
    private void loadItems() {
        this.items = new ArrayList<ListItem>();
        this.soundTypeNames = this.getResources().getStringArray(R.array.country_names);
        this.soundTypeCodes = this.getResources().getStringArray(R.array.country_codes);
        for (int cont = 0; cont < this.soundTypeCodes.length; ++cont) {
            String name = this.soundTypeNames[cont];
            switch (cont) {
                case 0: {
                    this.items.add(new ListItem(name, this.soundTypeCodes[cont], R.mipmap.call));
                    break;
                }
                case 1: {
                    this.items.add(new ListItem(name, this.soundTypeCodes[cont], R.mipmap.notify));
                    break;
                }
                case 2: {
                    this.items.add(new ListItem(name, this.soundTypeCodes[cont], R.mipmap.alarm_black));
                    break;
                }
                case 5: {
                    this.items.add(new ListItem(name, this.soundTypeCodes[cont], 0));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        intent.getSerializableExtra("remover");
        intent.getSerializableExtra("remover_baixado");
        this.loadItems();
        this.setListAdapter(new ItemAdapter(this, this.items));
        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Because indexes 3 and 4 add no row, the row from index 5 sits at position 3
                    // when six codes exist, falls to the default case and sends -1.
                    switch (position) {
                        case 0: {
                            AppConfig.currentActivity.selectRingtoneType(RingtoneManager.TYPE_RINGTONE);
                            break;
                        }
                        case 1: {
                            AppConfig.currentActivity.selectRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
                            break;
                        }
                        case 2: {
                            AppConfig.currentActivity.selectRingtoneType(RingtoneManager.TYPE_ALARM);
                            break;
                        }
                        default: {
                            AppConfig.currentActivity.selectRingtoneType(-1);
                            break;
                        }
                    }
                    // Finish runs only after selectRingtoneType returns. If that call throws, the
                    // catch reports it and the screen stays open.
                    MenuItensPlayActivity.this.finish();
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Row model that ItemAdapter reads through getName and getIcon. Only the name and the icon
     * resource are kept.
     */
    public class ListItem {
        private int iconRes;
        private String name;

        public ListItem(String name, String typeCode, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public int getIcon() {
            return this.iconRes;
        }

        public String getName() {
            return this.name;
        }
    }

}
