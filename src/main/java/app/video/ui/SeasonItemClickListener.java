/*
 * Handles a pick in the season popup by writing straight into the fragment's package-visible
 * state. When a different season is chosen, it replaces the contents of the shared episodes list,
 * refreshes the adapter, scrolls to the top and rewrites both titles.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.syvenor.bean.SeasonBean;

class SeasonItemClickListener implements AdapterView.OnItemClickListener {
    final SeasonEpisodeFragment fragment;
    final PopupWindow popupWindow;
    SeasonItemClickListener(SeasonEpisodeFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the season already shown changes nothing, but the popup is still dismissed
        // below. The position indexes seasons because the popup rows were built from that list in
        // the same order.
        if (fragment.selectedSeason != fragment.seasons.get(position).getSeasonNumber()){
            fragment.selectedSeason = fragment.seasons.get(position).getSeasonNumber();
            fragment.episodes.clear();
            fragment.episodes.addAll(fragment.seasons.get(position).getEpisodes());
            fragment.episodeAdapter.notifyDataSetChanged();
            fragment.binding.episodesRecyclerView.scrollToPosition(0);
            fragment.binding.seasonTitle.setText(fragment.seasonLabel + " " + fragment.selectedSeason);
            fragment.binding.episodesTitle.setText(fragment.episodesLabel + " " + fragment.episodes.size());
        }
        popupWindow.dismiss();
    }
}
