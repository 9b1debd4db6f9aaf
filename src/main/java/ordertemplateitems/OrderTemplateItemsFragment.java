package ordertemplateitems;

import android.os.Bundle;

import java.util.ArrayList;

import base.RouteFragment;

/**
 * The order template items screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class OrderTemplateItemsFragment extends RouteFragment {

    public static OrderTemplateItemsFragment newInstance(int tzOffsetInSeconds, ArrayList orderTemplateItems) {
        Bundle arguments = new Bundle();
        arguments.putInt("tz_offset_in_seconds", tzOffsetInSeconds);
        arguments.putSerializable("order_template_items", orderTemplateItems);
        return withArguments(new OrderTemplateItemsFragment(), arguments);
    }
}
