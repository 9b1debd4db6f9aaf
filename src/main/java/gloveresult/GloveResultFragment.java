package gloveresult;

import base.RouteFragment;

/**
 * The glove finder's result screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class GloveResultFragment extends RouteFragment {
}
