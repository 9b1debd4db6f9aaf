/*
 * Checks that ApplicationWorldConverter turns the worlds of a Gson-parsed response into display
 * rows in response order, copying id, title and description. It also checks that an image URL
 * carrying a 123px size is rewritten to the 800px variant, while a URL without a size stays as it
 * is.
 */
package com.torlera.core.helpers.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.torlera.core.models.services.GetApplicationWorldsResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import org.junit.Test;

import java.util.List;

public class ApplicationWorldConverterTest {

    @Test
    public void worldsFromTheResponseBecomeRowsInOrderWithTheLargeImage() {
        GetApplicationWorldsResponse response = new Gson().fromJson("{\"applicationWorlds\":["
                + "{\"appWorldID\":\"7\",\"title\":\"Wood\",\"description\":\"Screws\",\"imageUrl\":\"https://img/123px/wood-123px.jpg\"},"
                + "{\"appWorldID\":\"9\",\"title\":\"Metal\",\"description\":\"Drills\",\"imageUrl\":\"https://img/metal.jpg\"}]}",
                GetApplicationWorldsResponse.class);

        List<ApplicationWorldDisplayItem> rows = new ApplicationWorldConverter().convert(response.getApplicationWorlds());

        assertEquals(2, rows.size());
        assertEquals("7", rows.get(0).getAppWorldID());
        assertEquals("Wood", rows.get(0).getTitle());
        assertEquals("Screws", rows.get(0).getDescription());
        // Both 123px segments, in the folder and in the file name, become 800px. The second URL
        // has none and passes through.
        assertEquals("https://img/800px/wood-800px.jpg", rows.get(0).getImageUrl());
        assertEquals("https://img/metal.jpg", rows.get(1).getImageUrl());
    }
}
