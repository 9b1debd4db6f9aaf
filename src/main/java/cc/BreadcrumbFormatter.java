package cc;

import common.LabelBuilder;

/**
 * The view name of a screen path: its parts after the first (the event type) joined by " > ", for example
 * ("screen", "Cart", "Checkout") gives "Cart > Checkout".
 */
public final class BreadcrumbFormatter {

    private BreadcrumbFormatter() {
    }

    public static String format(String... path) {
        LabelBuilder breadcrumb = new LabelBuilder(" > ");
        for (int i = 1; i < path.length; i++) {
            breadcrumb.add(path[i]);
        }
        return breadcrumb.build();
    }
}
