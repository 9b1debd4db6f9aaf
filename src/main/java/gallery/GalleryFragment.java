package gallery;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;

/**
 * The media viewer (NavigationHelper.openGallery): the media's addresses and the position it
 * opens at; a plain screen of these values, see RouteFragment.
 */
public class GalleryFragment extends RouteFragment {

    public static GalleryFragment newInstance(List<String> media, int position) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("media", new ArrayList<>(media));
        arguments.putInt("position", position);
        return withArguments(new GalleryFragment(), arguments);
    }
}
