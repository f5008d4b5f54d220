package app.callbacks;

import androidx.annotation.NonNull;

import app.value.ValueCallback;

public interface ResultCallback {
    void onResult(@NonNull String result, @NonNull ValueCallback valueCallback);
}
