package app.player.ui;

public interface SelectionListener {
   void onSelected(String value);

   void onCancel();
}
