/*
 * Holds a list of category results, each reduced to a single resultType string with no other data.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetCategoryResponse extends IntershopServiceResponse {
    private List<GetCategoryResponse.CategoryResult> categoryResult;

    public List<GetCategoryResponse.CategoryResult> getCategoryResult() {
        return categoryResult;
    }

    public static class CategoryResult {
        private String resultType;

        public String getResultType() {
            return resultType;
        }
    }
}
