/*
 * Fills one RecyclerView row per SessionBean.Node, showing the peer's title, connection, speed and
 * status through the ItemSessionBinding kept in each view holder. The list is stored as given
 * rather than copied. Changes to it therefore appear only after the caller notifies the adapter.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSessionBinding;

import com.syvenor.bean.SessionBean;

import java.util.List;

/**
 * Rows of the play session's peers: address, connection, speed and status.
 */
public class PeerAdapter extends RecyclerView.Adapter<PeerAdapter.PeerViewHolder> {

    private final List<SessionBean.Node> nodes;
    private final Context context;

    public PeerAdapter(List<SessionBean.Node> nodes, Context context) {
        this.nodes = nodes;
        this.context = context;
    }

    @NonNull
    @Override
    public PeerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new PeerViewHolder(ItemSessionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PeerViewHolder holder, int position) {
        SessionBean.Node node = nodes.get(position);
        holder.binding.tvSessionTitle.setText(node.getTitle());
        holder.binding.tvItemSessionConnect.setText(node.getConnect());
        // Speed is a Long, so String.valueOf gives its digits, or the text "null" when the node
        // has no speed.
        holder.binding.tvItemSessionSpeed.setText(String.valueOf(node.getSpeed()));
        holder.binding.tvItemSessionStatus.setText(node.getStatus());
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views without looking them up again.
     */
    public static class PeerViewHolder extends RecyclerView.ViewHolder {
        final ItemSessionBinding binding;

        PeerViewHolder(ItemSessionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
