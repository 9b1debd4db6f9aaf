package base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import common.NavigationTarget;
import databinding.RouteScreenBinding;
import navigation.NavigationHelper;

/**
 * The plain screen of a route that has no layout of its own: it shows the values it was opened
 * with (its arguments, by key) and then the texts it is handed, one line each, with a progress
 * bar. The values live in the arguments, so a screen rebuilt from its class and arguments (see
 * FullscreenActivity) shows the same.
 */
public class RouteFragment extends BaseFragment {

    private final List<String> lines = new ArrayList<>();
    private final List<View> belowLines = new ArrayList<>();
    private final List<View.OnClickListener> lineClicks = new ArrayList<>();
    private final List<Drawable> lineIcons = new ArrayList<>();
    private final List<View.OnLongClickListener> lineLongClicks = new ArrayList<>();
    private RouteScreenBinding binding;
    private boolean progressVisible;

    /** Gives fragment its arguments; the routes' factories and builders end with it. */
    public static <T extends RouteFragment> T withArguments(T fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = RouteScreenBinding.inflate(inflater, container, false);
        }
        View root = bindView(binding, this::showLines);
        ViewGroup content = (ViewGroup) binding.routeLines.getParent();
        for (View view : belowLines) {
            if (view.getParent() != content) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                content.addView(view);
            }
        }
        return root;
    }

    /** Shows the screen's own views (inputs, buttons) below its lines, each time its view is made; they outlive it. */
    protected void showBelowLines(View... views) {
        belowLines.addAll(Arrays.asList(views));
    }

    private void showLines() {
        binding.routeLines.removeAllViews();
        List<String> shown = getShownLines();
        int firstHanded = shown.size() - lines.size();
        for (int i = 0; i < shown.size(); i++) {
            addLineView(shown.get(i), i < firstHanded ? null : lineIcons.get(i - firstHanded), i < firstHanded ? null : lineClicks.get(i - firstHanded),
                    i < firstHanded ? null : lineLongClicks.get(i - firstHanded));
        }
        binding.routeProgress.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    private void addLineView(String line, Drawable icon, View.OnClickListener onClick, View.OnLongClickListener onLongClick) {
        WuerthTextView text = new WuerthTextView(requireContext());
        text.setText(line);
        text.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        if (onClick != null) {
            text.setOnClickListener(onClick);
        }
        if (onLongClick != null) {
            text.setOnLongClickListener(onLongClick);
        }
        binding.routeLines.addView(text);
    }

    /** The lines this screen shows: the arguments' values, then the texts handed to it. */
    public List<String> getShownLines() {
        List<String> shown = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null && showsArguments()) {
            for (String key : new TreeSet<>(arguments.keySet())) {
                String text = toText(arguments.get(key));
                if (text != null) {
                    shown.add(text);
                }
            }
        }
        shown.addAll(lines);
        return shown;
    }

    /** Whether the values it was opened with are shown; a screen that shows only the texts handed to it says no. */
    protected boolean showsArguments() {
        return true;
    }

    private static String toText(Object value) {
        if (value instanceof Object[]) {
            return String.join(", ", toTexts(Arrays.asList((Object[]) value)));
        }
        if (value instanceof Collection) {
            return String.join(", ", toTexts((Collection<?>) value));
        }
        return value == null || value instanceof byte[] ? null : String.valueOf(value);
    }

    private static List<String> toTexts(Collection<?> values) {
        List<String> texts = new ArrayList<>();
        for (Object value : values) {
            texts.add(String.valueOf(value));
        }
        return texts;
    }

    /** Adds a line below the ones shown; null adds nothing. */
    protected void showLine(String text) {
        showLine(text, null);
    }

    /** Adds a line below the ones shown that runs onClick when tapped (none: a plain line); null text adds nothing. */
    protected void showLine(String text, View.OnClickListener onClick) {
        showLine(text, null, onClick);
    }

    /** Adds a line as showLine(text, onClick) does, with a picture (none: null) above its text. */
    protected void showLine(String text, Drawable icon, View.OnClickListener onClick) {
        showLine(text, onClick, null, icon);
    }

    /** Adds a line as showLine(text, onClick) does that also runs onLongClick when long pressed. */
    protected void showLine(String text, View.OnClickListener onClick, View.OnLongClickListener onLongClick, Drawable icon) {
        if (text == null) {
            return;
        }
        lines.add(text);
        lineIcons.add(icon);
        lineClicks.add(onClick);
        lineLongClicks.add(onLongClick);
        if (binding != null) {
            addLineView(text, icon, onClick, onLongClick);
        }
    }

    /** Puts a line (a title) above the texts handed to the screen, whenever it comes; null adds nothing. */
    protected void showLineOnTop(String text) {
        if (text == null) {
            return;
        }
        lines.add(0, text);
        lineIcons.add(0, null);
        lineClicks.add(0, null);
        lineLongClicks.add(0, null);
        if (binding != null) {
            showLines();
        }
    }

    /** Takes away the lines handed to the screen; its arguments stay. */
    protected void clearLines() {
        lines.clear();
        lineIcons.clear();
        lineClicks.clear();
        lineLongClicks.clear();
        if (binding != null) {
            showLines();
        }
    }

    /** The host's navigation: the activity showing this screen. */
    protected NavigationHelper navigation() {
        return (NavigationHelper) requireActivity();
    }

    /** Opens the product (or category, model) screen of target. */
    protected void navigate(NavigationTarget target) {
        navigation().showProductDetail(target);
    }

    protected void setProgressVisible(boolean visible) {
        progressVisible = visible;
        if (binding != null) {
            binding.routeProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
