/*
 * Turns a banner DTO into the model banner, keeping title and message. The image URL is baseUrl
 * plus the fixed resource path plus the image id; for example, image id 7 gives baseUrl +
 * "/v1/client/file/resource/7".
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.Banner;

public class BannerDtoToBannerConverter implements Converter<Banner, com.talvotra.app.model.Banner> {

    private static final String PATH = "/v1/client/file/resource/";
    private final String baseUrl;

    public BannerDtoToBannerConverter(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public com.talvotra.app.model.Banner convert(Banner banner) {
        return new com.talvotra.app.model.Banner(banner.getTitle(), banner.getMessage(), baseUrl + PATH +banner.getImageId());
    }
}
