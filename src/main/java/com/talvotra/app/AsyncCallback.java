/*
 * Callback contract: a single method receives a result or an error.
 */
package com.talvotra.app;

public interface AsyncCallback<V> {

  void onResult(V result, Error error);

}
