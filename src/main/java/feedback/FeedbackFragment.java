package feedback;

import base.RouteFragment;

/**
 * The feedback screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class FeedbackFragment extends RouteFragment {
}
