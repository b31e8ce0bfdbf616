/*
 * Converts an article DTO into the model Article: the id as text, tag titles in order, a cover
 * image URL, the body with the baby's name put in, and the publish date as a Date read in UTC.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.Article;
import com.talvotra.app.api.v1.dto.Tag;

import java.sql.Date;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

public class DtoArticleToArticleConverter implements Converter<Article, com.talvotra.app.model.Article> {
    private static final String PATH = "/v1/client/file/resource/";
    private final String baseUrl;
    private final String babyName;

    public DtoArticleToArticleConverter(String baseUrl,String babyName) {
        this.baseUrl = baseUrl;
        this.babyName = babyName;
    }

    @Override
    public com.talvotra.app.model.Article convert(Article article) {
// Define the format for the date string
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

// Parse the date string into a LocalDateTime
        LocalDateTime dateTime = LocalDateTime.parse(article.getPublishDate(), formatter);

// Convert LocalDateTime to an Instant (UTC)
        Instant instant = dateTime.atZone(ZoneId.of("UTC")).toInstant();

        return new com.talvotra.app.model.Article(
                String.valueOf(article.getId()),
                article.getTitle(),
                article.getTags().stream()
                        .map(Tag::getTitle)
                        .collect(Collectors.toList()),
                baseUrl + PATH + article.getCoverImageId(),
                article.getBody().replace("child",babyName),
                Date.from(instant)

        );
    }
}
