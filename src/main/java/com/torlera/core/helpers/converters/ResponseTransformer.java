/*
 * Counts, for one branch, how many of the requested articles it can supply in full. apply unpacks
 * the Pair by position (0 the branch, 1 the requested articles, 2 the stock responses), so the
 * caller must fill it in that order. For each requested article, stockOf adds up the stock
 * reported for the branch's plant across every response. The result carries the count of covered
 * articles and the total number requested.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.BranchStockResponse;
import com.torlera.core.models.views.SameDayCombinationDisplayItem;

import common.Pair;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * One same-day combination from (the branch, the articles it should deliver with their amounts, the stock
 * answers for those articles): the branch and how many of the articles it holds in the amount needed.
 */
public class ResponseTransformer implements Function<Pair, SameDayCombinationDisplayItem> {

    @Override
    public SameDayCombinationDisplayItem apply(Pair combination) {
        Branch branch = (Branch) combination.get(0);
        List<BranchStockResponse.Article> articles = (List<BranchStockResponse.Article>) combination.get(1);
        List<BranchStockResponse> stock = (List<BranchStockResponse>) combination.get(2);
        int available = 0;
        for (BranchStockResponse.Article article : articles) {
            // The requested amount is read from the requested article's own stock field. Needing 3
            // when 2 + 2 are reported in two responses gives 4 ≥ 3, so the article counts. A
            // summed 0 counts only when 0 was requested.
            if (stockOf(stock, branch.getPlant(), article.getNumber()) >= article.getStock()) {
                available++;
            }
        }
        return new SameDayCombinationDisplayItem(branch.getPlant(), branch.getBranch() + ", " + branch.getLocation(), available, articles.size());
    }

    private static int stockOf(List<BranchStockResponse> stock, String plant, String number) {
        int amount = 0;
        for (BranchStockResponse response : stock) {
            if (response.getBranchStock() == null) {
                continue;
            }
            for (BranchStockResponse.BranchStock branchStock : response.getBranchStock()) {
                // Entries of other branches and entries without products are skipped. Matching
                // calls plant.equals, so the branch's plant must not be null.
                if (!plant.equals(branchStock.getBranchID()) || branchStock.getProducts() == null) {
                    continue;
                }
                for (BranchStockResponse.Product product : branchStock.getProducts()) {
                    for (BranchStockResponse.Article article : product.getArticles()) {
                        if (number.equals(article.getNumber())) {
                            // The same article number may appear under several products or
                            // responses, and every occurrence adds to the total.
                            amount += article.getStock();
                        }
                    }
                }
            }
        }
        return amount;
    }
}
