/*
 * Shows videos similar to the one whose id is in the arguments as a three-column grid and forwards
 * a tapped card to a listener. onCreateView inflates the layout and calls setupRecycler, which
 * configures the grid and then runs loadSimilar synchronously. An adapter is attached only when
 * the response code is "0000" and the result carries a list.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.VideoCardAdapter;
import app.binding.FragmentSimilarBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvenor.bean.SimilarResult;
import com.syvenor.bean.VideoCard;
import com.syvenor.data.db.VideoDataManager;

import java.util.List;

import callback.SimilarVideoListener;

import decoration.GridSpacingItemDecoration;

public class SimilarVideosFragment extends Fragment {
    private FragmentSimilarBinding binding;
    private SimilarVideoListener listener;

    private void loadSimilar(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // The request runs on the calling thread, inside onCreateView, and its JSON reply is
        // parsed with Gson.
        String json = VideoDataManager.getInstance().requestSimilarName(params.toString());
        SimilarResult result = new Gson().fromJson(json, SimilarResult.class);
        if (result != null && "0000".equals(result.getCode())) {
            try {
                List<VideoCard> similarList = result.getData().getList();
                if (similarList != null) {
                    VideoCardAdapter adapter = new VideoCardAdapter(similarList, getContext());
                    binding.recyclerView.setAdapter(adapter);
                    adapter.setListener((v, pos) -> onSimilarItemClick(similarList, v, pos));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setupRecycler() {
        // Without arguments nothing is set up, not even the layout manager, and no request is
        // made.
        if (getArguments() == null) {
            return;
        }
        int id = getArguments().getInt("id");
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 3);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(30, 30, 15, 15);
        binding.recyclerView.setLayoutManager(mgr);
        binding.recyclerView.addItemDecoration(itemDecoration);
        loadSimilar(id);
    }

    /**
     * Reads from the list captured at load time; a tap does nothing until setListener has been
     * called.
     */
    private void onSimilarItemClick(List<VideoCard> similarList, View v, int pos) {
        if (listener != null) {
            listener.onSwitchVideo(similarList.get(pos).getVideoId(), similarList.get(pos).getSourceType());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSimilarBinding.inflate(inflater, container, false);
        setupRecycler();
        return binding.getRoot();
    }

    public void setListener(SimilarVideoListener listener) {
        this.listener = listener;
    }
}
