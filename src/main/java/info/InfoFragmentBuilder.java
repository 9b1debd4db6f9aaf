package info;

import android.os.Bundle;

import base.BaseFragment;

/**
 * Creates the info screen with its text and, on request, a line under it.
 */
public class InfoFragmentBuilder {

    private final Bundle arguments = new Bundle();

    public InfoFragmentBuilder setText(String text) {
        arguments.putString(InfoFragment.ARG_TEXT, text);
        return this;
    }

    public InfoFragmentBuilder setShowHorizontalLine(boolean showHorizontalLine) {
        arguments.putBoolean(InfoFragment.ARG_SHOW_HORIZONTAL_LINE, showHorizontalLine);
        return this;
    }

    public BaseFragment build() {
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
