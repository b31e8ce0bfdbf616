/*
 * Wraps a callback so that each result and error reaches it through UiThread.runOnUi.
 */
package com.talvotra.app;

import com.talvotra.app.ui.UiThread;

public class AsyncUICallback<V> implements AsyncCallback<V> {

  private final AsyncCallback<V> callback;

  public AsyncUICallback(AsyncCallback<V> callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(V result, Error error) {
    // Both values are captured in the lambda, so the wrapped callback receives them unchanged.
    UiThread.runOnUi(() -> callback.onResult(result, error));
  }
}
