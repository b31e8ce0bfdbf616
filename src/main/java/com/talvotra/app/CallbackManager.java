/*
 * Gates callbacks on a detach flag: add wraps a callback so that any result arriving while
 * detached is dropped silently.
 */
package com.talvotra.app;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallbackManager {

  private final AtomicBoolean isDetached = new AtomicBoolean(false);

  public void onDetach() {
    isDetached.set(true);
  }

  public void onAttach() {
    isDetached.set(false);
  }

  /**
   * The flag is read when a result arrives, not when add is called. A callback added before
   * onDetach is muted, and one whose owner detaches and then re-attaches before delivery still
   * fires.
   */
  public <V> AsyncCallback<V> add(AsyncCallback<V> callback) {

    return (result, error) -> {
      if (isDetached.get()) return;

      callback.onResult(result, error);
    };
  }

}
