/*
 * Runs on-device Latin text recognition on the image the Uri points to and reports the recognized
 * text through UriCallback.
 */
package com.soltator.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.dispatch3.CallbackDispatcher;
import app.dispatch3.DispatchListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;

import java.io.IOException;

public final class UriReader {
    public static final int NO_FLAG = 0;

    public interface UriCallback {
        void onFailure(Exception exc);

        void onSuccess(String str);
    }

    /**
     * Loading the image can fail at once with IOException, which is logged and passed to onFailure
     * before any recognition starts. Otherwise the result arrives later. On success, the full
     * recognized text is delivered on the main thread. A failure goes through a CallbackDispatcher
     * wrapping the callback. The recognizer is closed when the task completes, whatever the
     * outcome.
     */
    public static void loadFromUri(Context context, Uri uri, UriCallback uriCallback) {
        try {
            InputImage image = InputImage.fromFilePath(context, uri);
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            Task<Text> task = recognizer.process(image);
            task.addOnCompleteListener(t -> recognizer.close());
            CallbackDispatcher failureListener = new CallbackDispatcher(uriCallback, 18);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, text -> uriCallback.onSuccess(text.getText()));
            task.addOnFailureListener(failureListener);
        } catch (IOException e) {
            Log.e("n1", "IOException", e);
            uriCallback.onFailure(e);
        }
    }
}
