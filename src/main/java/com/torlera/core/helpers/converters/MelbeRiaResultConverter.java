/*
 * Turns visual-search prediction results into a flat, ordered list of display rows: a heading
 * header, the first prediction as the top hit, a "more" header, every remaining prediction as an
 * other-hit row, then a mark-all-bad button and a feedback button. Hit rows share one builder,
 * createHitItem, which picks TopHitItem or OtherHitItem and fills name, USP text, first image,
 * category id and a thumbs-up icon; the top-hit and other-hit wrappers then add their own view
 * identifiers.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetEssentialModelDataResponse;
import com.torlera.core.models.usecases.PredictionResult;
import com.torlera.core.models.views.MelbeRiaResultDisplayItem;

import common.Strings;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MelbeRiaResultConverter implements Function {

    public List<MelbeRiaResultDisplayItem> convert(List<PredictionResult> item) {
        List<MelbeRiaResultDisplayItem> list = new ArrayList<>();

        list.add(createHeadingHeader());
        // An empty input throws here; with one prediction the "more" header is still added but no
        // other hits follow.
        list.add(createTopHit(item.get(0)));
        list.add(createMoreHeader());
        // Example: three predictions yield seven rows, two headers, one top hit, two other hits
        // and two buttons.
        list.addAll(mapOtherHits(item.subList(1, item.size())));
        list.add(createMarkAllBadButton());
        list.add(createFeedbackButton());

        return list;
    }

    @Override
    public Object apply(Object o) {
        return convert((List) o);
    }

    private MelbeRiaResultDisplayItem createMoreHeader() {
        MelbeRiaResultDisplayItem.HeaderItem header = new MelbeRiaResultDisplayItem.HeaderItem();
        header.setTitle(Strings.get("visualsearch_results_more"));
        header.setViewIdentifier("HeaderCenterItem");
        return header;
    }

    private MelbeRiaResultDisplayItem createHeadingHeader() {
        MelbeRiaResultDisplayItem.HeaderItem header = new MelbeRiaResultDisplayItem.HeaderItem();
        header.setTitle(Strings.get("visualsearch_results_heading"));
        header.setViewIdentifier("HeaderTopItem");
        return header;
    }

    /**
     * TopHitItem is an OtherHitItem, which lets one builder return either; the isTopHit flag
     * decides the concrete class.
     */
    private MelbeRiaResultDisplayItem.OtherHitItem createHitItem(String categoryId, GetEssentialModelDataResponse essentialData, boolean isTopHit) {
        MelbeRiaResultDisplayItem.OtherHitItem item;
        if (isTopHit) {
            item = new MelbeRiaResultDisplayItem.TopHitItem();
        } else {
            item = new MelbeRiaResultDisplayItem.OtherHitItem();
        }
        item.setTitle(essentialData.getName());
        item.setDescription(essentialData.getUspText());
        // Only the first image is used, and the image URL stays unset when the list is empty.
        if (!essentialData.getImages().isEmpty()) {
            item.setImageUrl(essentialData.getImages().get(0));
        }
        item.setCategoryId(categoryId);
        item.setIcon("thumbs_up");
        return item;
    }

    private List<MelbeRiaResultDisplayItem> mapOtherHits(List<PredictionResult> predictionResults) {
        return predictionResults.stream()
                .map(this::createOtherHit)
                .collect(Collectors.toList());
    }

    private MelbeRiaResultDisplayItem.OtherHitItem createOtherHit(PredictionResult predictionResult) {
        MelbeRiaResultDisplayItem.OtherHitItem item = createHitItem(predictionResult.getCategoryId(), predictionResult.getModelData(), false);
        // The category id is appended, so category 42 gives OtherHitItem42, while the top hit uses
        // the fixed identifier TopHitItem.
        item.setViewIdentifier("OtherHitItem" + predictionResult.getCategoryId());
        return item;
    }

    private MelbeRiaResultDisplayItem createTopHit(PredictionResult topHitResult) {
        // The cast holds because createHitItem builds a TopHitItem when isTopHit is true.
        MelbeRiaResultDisplayItem.TopHitItem topHit = (MelbeRiaResultDisplayItem.TopHitItem) createHitItem(topHitResult.getCategoryId(), topHitResult.getModelData(), true);
        topHit.setButtonLabel(Strings.get("STR_Cart_Show_Detail"));
        topHit.setViewIdentifier("TopHitItem");
        return topHit;
    }

    private MelbeRiaResultDisplayItem createFeedbackButton() {
        MelbeRiaResultDisplayItem.ButtonItem button = new MelbeRiaResultDisplayItem.ButtonItem();
        button.setTitle(Strings.get("visualsearch_results_feedback"));
        button.setViewIdentifier("FeedbackButtonItem");
        button.setButtonType(1);
        return button;
    }

    private MelbeRiaResultDisplayItem createMarkAllBadButton() {
        MelbeRiaResultDisplayItem.ButtonItem button = new MelbeRiaResultDisplayItem.ButtonItem();
        button.setTitle(Strings.get("visualsearch_results_feedback_allbad"));
        button.setIcon("thumbs_down");
        button.setViewIdentifier("MarkAllAsFalseItem");
        button.setButtonType(0);
        return button;
    }
}
