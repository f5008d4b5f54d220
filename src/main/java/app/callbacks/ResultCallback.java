/*
 * Single-method callback handing over a non-null result string and a non-null android.webkit
 * ValueCallback.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import android.webkit.ValueCallback;

public interface ResultCallback {
    void onResult(@NonNull String result, @NonNull ValueCallback valueCallback);
}
