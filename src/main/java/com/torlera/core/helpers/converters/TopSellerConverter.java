package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.SearchArticlesResponse;
import com.torlera.core.models.views.DisplayItem;

import exceptions.NoResultsException;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The top sellers as list rows: the article's name, its number as identifier1 (what a tap opens) and
 * No top sellers at all fail with NoResultsException.
 */
public class TopSellerConverter implements Function<List<SearchArticlesResponse.Article>, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(List<SearchArticlesResponse.Article> articles) {
        if (articles.isEmpty()) {
            throw new NoResultsException();
        }
        List<DisplayItem> items = new ArrayList<>();
        for (SearchArticlesResponse.Article article : articles) {
            items.add(new DisplayItem().setTitle(article.getName()).setIdentifier1(article.getProductNumber()));
        }
        return items;
    }

}
