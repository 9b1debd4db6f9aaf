package common;

/**
 * The name a row's icon stands for, as tracking reports it: the drawable name without its
 * "ic_contact_" or "ic_" prefix ("ic_contact_webshop" → "webshop"); no icon gives "link".
 */
public class IconNames {

    public String nameOf(String iconDrawable) {
        if (iconDrawable == null || iconDrawable.isEmpty()) {
            return "link";
        }
        if (iconDrawable.startsWith("ic_contact_")) {
            return iconDrawable.substring("ic_contact_".length());
        }
        return iconDrawable.startsWith("ic_") ? iconDrawable.substring(3) : iconDrawable;
    }
}
