package app.player.ui;

import com.syvenor.data.db.entity.CmsLiveChannel;

/**
 * Callback receiving the CmsLiveChannel that was selected.
 */
public interface ChannelSelectListener {
   void onChannelSelected(CmsLiveChannel channel);
}
