package app.player.ui;

import android.view.View;

public interface PlayerMenuListener {
   void OnBtnSubtitleClickListener(View view);

   void onQualityChanged(int index, String name, int value1, int value2, int value3);
}
