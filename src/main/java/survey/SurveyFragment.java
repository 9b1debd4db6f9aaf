package survey;

import base.RouteFragment;

/**
 * The survey screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class SurveyFragment extends RouteFragment {
}
