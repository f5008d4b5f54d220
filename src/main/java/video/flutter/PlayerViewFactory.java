/*
 * Creates players for the "player_view" platform view and decodes their creation args with the
 * standard message codec. A new PlayerView is built when none exists yet or when the args carry
 * isMobile true. Otherwise the previous player is returned again, ignoring the new id and args,
 * after its view is detached from any old parent.
 */
package video.flutter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class PlayerViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    /**
     * The most recently created player, kept across create calls so it can be reused.
     */
    private PlayerView playerView;

    public PlayerViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int id, Object args) {
        Boolean isMobile = (Boolean) ((Map<String, Object>) args).get("isMobile");
        if (isMobile == null) {
            isMobile = false;
        }

        // For example, when isMobile is missing it counts as false, so a second create returns the
        // first player.
        if (playerView == null || isMobile) {
            playerView = new PlayerView(context, id, messenger, args);
        } else {
            // A view can have only one parent, so the reused view is taken out of its old parent
            // before Flutter attaches it again.
            if (playerView.getView() != null &&
                    //判断原来的视图是否已经被用作其它视图的子视图
                    playerView.getView().getParent() != null) {
                ((ViewGroup) playerView.getView().getParent()).removeView(playerView.getView());
            }
        }
        return playerView;
    }
}
