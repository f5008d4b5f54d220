/*
 * Listens for taps on a player overlay and unlocks a hidden debug menu. Confirmed single taps in
 * the 200-pixel top-left and top-right zones are counted. Both counts are cleared 15 seconds after
 * a counting window opens. A double tap after at least five taps in each corner opens a popup with
 * three entries: nodes information, which goes to the OverlayListener, and two log views that open
 * LocalLogActivity. Any other single or double tap is forwarded to the OverlayListener if one is
 * set.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.PopupWindowBinding;
import app.core.AppUtils;

import com.syvenor.MyApplication;
import com.syvenor.player.view.LocalLogActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DebugGestureListener extends GestureDetector.SimpleOnGestureListener {
   private PopupWindow popupWindow;
   /**
    * Counts taps inside the 200-pixel top-left square. The reset task or the opening of the menu
    * clears it.
    */
   private int topLeftTapCount = 0;
   private int topRightTapCount = 0;
   private OverlayListener listener;
   /**
    * The activity is held weakly so this listener does not keep a finished Activity alive, and
    * each use dereferences it again.
    */
   private final WeakReference<Activity> activityRef;
   private Timer timer;
   /**
    * This flag is true while a 15-second reset task is pending, so only one task is scheduled per
    * window.
    */
   private boolean resetScheduled;

   public DebugGestureListener(Activity activity) {
      this.timer = new Timer();
      this.resetScheduled = false;
      this.activityRef = new WeakReference<>(activity);
   }

   /**
    * Positions follow the order of the items built in showMenu. Position 0 forwards to the overlay
    * listener, and positions 1 and 2 open LocalLogActivity with logType 1 or 2. Every click then
    * dismisses the popup.
    */
   private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (position == 0) {
         if (this.listener != null) {
            this.listener.onNodesInfoSelected();
         }
      }

      if (position == 1) {
         Intent intent = new Intent(this.activityRef.get(), LocalLogActivity.class);
         intent.putExtra("logType", 1);
         this.activityRef.get().startActivity(intent);
      }

      if (position == 2) {
         Intent intent = new Intent(this.activityRef.get(), LocalLogActivity.class);
         intent.putExtra("logType", 2);
         this.activityRef.get().startActivity(intent);
      }

      this.popupWindow.dismiss();
   }

   private void showMenu(float x, float y) {
      // An already visible menu is dismissed before the field is replaced, so only one menu stays
      // open.
      if (this.popupWindow != null && this.popupWindow.isShowing()) {
         this.popupWindow.dismiss();
      }

      List<String> items = new ArrayList<String>();
      items.add("Nodes information");
      items.add("Local logcat");
      items.add("SDK logcat");
      PopupWindowBinding binding = PopupWindowBinding.inflate(this.activityRef.get().getLayoutInflater());
      View contentView = binding.getRoot();
      // The height grows with the item count: three items give 3*100+40 = 340 pixels, shown 400
      // pixels wide at the tap point.
      this.popupWindow = AppUtils.showPopupWindow(this.activityRef.get(), contentView, 400, items.size() * 100 + 40, (int)x, (int)y);
      // Overrides getView only to paint the text of each row white.
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activityRef.get(), android.R.layout.simple_list_item_1, items) {
         @Override
         @NonNull
         public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            TextView tv = (TextView)v.findViewById(android.R.id.text1);
            tv.setTextColor(Color.WHITE);
            return v;
         }
      };
      binding.lvPopup.setAdapter(adapter);
      binding.lvPopup.setOnItemClickListener((parent, view, position, id) -> {
         this.onMenuItemClick(parent, view, position, id);
      });
   }

   /**
    * Stops the current timer along with any pending reset task.
    */
   public void cancelTimer() {
      if (this.timer != null) {
         this.timer.cancel();
      }

   }

   public void setListener(OverlayListener listener) {
      this.listener = listener;
   }

   // After enough taps in both top corners, a double tap opens the debug menu
   @Override
   public boolean onDoubleTap(@NonNull MotionEvent e) {
      // Taps that form a double tap do not reach onSingleTapConfirmed, so they never add to the
      // counts. Both counts are cleared after the menu opens, so five more taps per corner are
      // needed to open it again. Every branch returns true, which consumes the event.
      if (this.topLeftTapCount >= 5 && this.topRightTapCount >= 5) {
         this.showMenu(e.getX(), e.getY());
         this.topLeftTapCount = 0;
         this.topRightTapCount = 0;
         return true;
      } else if (this.listener != null) {
         this.listener.onDoubleTapped();
         return true;
      } else {
         return true;
      }
   }

   @Override
   public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
      // The top-right zone is measured from the current screen width. On a 1920-pixel screen, x
      // must exceed 1720 and y must be under 200. A tap in neither zone changes no count.
      double screenWidth = AppUtils.getScreenWidth(MyApplication.getAppContext());
      if (e.getX() < 200.0F && e.getY() < 200.0F) {
         ++this.topLeftTapCount;
      } else if ((double)e.getX() > screenWidth - 200.0D && e.getY() < 200.0F) {
         ++this.topRightTapCount;
      }

      // Corner tap counts are cleared 15 seconds after the first counted tap
      if (!this.resetScheduled) {
         this.resetScheduled = true;
         // A new Timer is made because a cancelled java.util.Timer cannot schedule further tasks,
         // and the task cancels its own timer when it runs.
         this.timer = new Timer();
         this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
               // This runs on the Timer's background thread, not on the UI thread.
               DebugGestureListener.this.topLeftTapCount = 0;
               DebugGestureListener.this.topRightTapCount = 0;
               DebugGestureListener.this.timer.cancel();
               DebugGestureListener.this.resetScheduled = false;
            }
         }, 15000L);
      }

      if (this.listener != null) {
         this.listener.onSingleTapped();
         return true;
      } else {
         return true;
      }
   }
}
