package callback;

import android.view.View;

/**
 * A tap on an episode row's download icon or ring.
 */
public interface DownloadClickListener {
    void onDownloadClick(View view, int position);
}
