/*
 * Shows the stored scheduled messages in a vertical list, or a text saying there are none.
 * onCreateView checks that the recycler and the empty text exist and wraps the root in a
 * DataAdapter binding. It then marks every message as read, keeps the screen on, loads the
 * messages and picks which of the two views to show. onDestroyView drops the binding, and
 * onViewCreated adds nothing.
 */
package com.galteno.cantosdepassarosdobrasil.ui.mensagens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

import unnamed.BaseListFragment;
import unnamed.DataAdapter;
import unnamed.ErrorLogger;
import unnamed.MessageAdapter;
import unnamed.ScheduledMessageStore;
import unnamed.ViewFinder;

public class MensagemFragment extends BaseListFragment {
    /**
     * Holds the inflated root as its delegate. It is set in onCreateView and cleared in
     * onDestroyView.
     */
    public DataAdapter binding;

    public ArrayList messages;


    public TextView emptyView;

    public RecyclerView recyclerView;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_mensagens, container, false);
        int uid = R.id.appsRecyclerUnidadeView;
        RecyclerView listView = ViewFinder.findView(inflate, R.id.appsRecyclerUnidadeView);
        if (listView != null) {
            uid = R.id.nao_existem_mensagens;
            TextView msgEmpty = ViewFinder.findView(inflate, R.id.nao_existem_mensagens);
            if (msgEmpty != null) {
                // The layout's root must be a LinearLayoutCompat, or this cast throws.
                this.binding = new DataAdapter((LinearLayoutCompat) inflate);
                this.recyclerView = ((LinearLayoutCompat) inflate).findViewById(R.id.appsRecyclerUnidadeView);
                this.emptyView = ((LinearLayoutCompat) this.binding.delegate).findViewById(R.id.nao_existem_mensagens);

                ScheduledMessageStore messageStore = new ScheduledMessageStore(this.getHostActivity());
                // Runs before the messages are loaded below, which uses a second store instance.
                messageStore.markAllAsRead();

                // The flag is set on the host activity's window, so it affects the whole activity
                // and not only this fragment's view.
                this.getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                messages = new ScheduledMessageStore(this.getHostActivity()).getAllMessages();
                // With no messages, the empty text is shown, the recycler is hidden, and no
                // adapter is bound.
                if (messages.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getHostActivity(), LinearLayoutManager.VERTICAL, false);
                    // onCreateView runs on the main thread, so runOnUiThread runs this at once,
                    // and the manager is in place before the adapter is set.
                    this.getHostActivity().runOnUiThread(() -> recyclerView.setLayoutManager(layoutManager));
                    MessageAdapter adapter = new MessageAdapter(messages, this);
                    recyclerView.setAdapter(adapter);
                }

                // This is the same root that was inflated above, reached through the binding.
                return (LinearLayoutCompat) this.binding.delegate;
            }
        }
        // Reached when either lookup returned null; uid names the one that was missing.
        ErrorLogger.logError("Missing required view with ID: " + inflate.getResources().getResourceName(uid));
        return null;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A new binding is made on the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
