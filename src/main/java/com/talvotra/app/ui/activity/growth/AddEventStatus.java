/*
 * Callbacks reporting an add-event request as loading, failed, or done with a server response or a
 * growth.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.model.Growth;

public interface AddEventStatus {
  void onDone(BabyLogResponse response);

  void onDone(Growth growth);

  void onLoading();

  void onError(Error error);
}
