package branches;

import base.RouteFragment;

/**
 * The notice screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class NoticeFragment extends RouteFragment {
}
