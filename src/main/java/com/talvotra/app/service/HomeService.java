/*
 * Fetches the whole home page as one HomeV2 model inside a Response.
 */
package com.talvotra.app.service;

import com.talvotra.app.model.HomeV2;

public interface HomeService {
    Response<HomeV2> getHomepage();
}
