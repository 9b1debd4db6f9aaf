package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An order of the history as its detail screen shows it: head data, one row per position (number,
 * name, count) and the tracking pages of its parcels.
 */
public class OrderHistoryDetailConverter implements Function<GetOrderDetailResponse, OrderHistoryDetailDisplayItem> {

    @Override
    public OrderHistoryDetailDisplayItem apply(GetOrderDetailResponse response) {
        GetOrderDetailResponse.Detail detail = response.getDetail();
        List<OrderHistoryDetailDisplayItem.ArticleDisplayItem> articles = new ArrayList<>();
        if (detail.getPositions() != null) {
            for (GetOrderDetailResponse.Position position : detail.getPositions()) {
                articles.add(new OrderHistoryDetailDisplayItem.ArticleDisplayItem(position.getProductNumber(),
                        position.getName(), String.valueOf(position.getCount())));
            }
        }
        List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls = new ArrayList<>();
        if (detail.getTrackingUrls() != null) {
            for (String url : detail.getTrackingUrls()) {
                trackingUrls.add(new OrderHistoryDetailDisplayItem.TrackingUrls(url));
            }
        }
        NumberFormat price = NumberFormat.getNumberInstance();
        price.setMinimumFractionDigits(2);
        price.setMaximumFractionDigits(2);
        return new OrderHistoryDetailDisplayItem(detail.getOrderNumber(), detail.getOrderDate(),
                statusText(detail.getStatus()), price.format(detail.getTotalNetPrice()), articles, trackingUrls);
    }

    /** An order's status as its text (order_status_*), the status itself where it has none. */
    public static String statusText(String status) {
        status = status != null ? status : "";
        String statusText = Strings.get("order_status_" + status.toLowerCase(Locale.ROOT));
        return statusText != null ? statusText : status;
    }
}
