package com.welsaza.android.wuerth.wuerthapp.views.displayitemviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.FastEntryConfig;

import java.util.List;

import search.SearchAdapter;

/**
 * The cart's fast entry: a choice of what the typed number is (the config's input types, e.g. article or
 * material number), the number field, a progress indicator while articles are looked up, and the articles
 * found. Typing, submitting and switching the input type go to the FastEntryListener.
 */
public class FastEntrySearch extends LinearLayout {

    public interface FastEntryListener {

        void onInputTypeChanged(int type);

        void onTextSubmitted(String text);

        void onFastEntryTextChanged(String text);
    }

    /**
     * The number field; it tells the listener of each change and of the keyboard's done action.
     */
    public static class SearchInput extends AppCompatEditText {

        private FastEntryListener listener;

        public SearchInput(Context context) {
            super(context);
            setSingleLine(true);
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onFastEntryTextChanged(s.toString());
                    }
                }
            });
            setOnEditorActionListener((view, actionId, event) -> submit(actionId, event));
        }

        public void setListener(FastEntryListener listener) {
            this.listener = listener;
        }

        FastEntryListener getListener() {
            return listener;
        }

        private boolean submit(int actionId, KeyEvent event) {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if ((actionId == EditorInfo.IME_ACTION_DONE || enter) && listener != null) {
                listener.onTextSubmitted(getText() == null ? null : getText().toString());
                return true;
            }
            return false;
        }
    }

    private final RadioGroup inputTypes;
    private final SearchInput searchInput;
    private final ProgressBar progress;
    private final RecyclerView results;
    private final ImageView info;
    private boolean initialized;
    private boolean configuring;

    public FastEntrySearch(Context context) {
        this(context, null);
    }

    public FastEntrySearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchInput = new SearchInput(context);
        inputTypes = new RadioGroup(context);
        inputTypes.setOrientation(HORIZONTAL);
        inputTypes.setOnCheckedChangeListener((group, checkedId) -> {
            if (!configuring && checkedId != View.NO_ID && searchInput.getListener() != null) {
                searchInput.getListener().onInputTypeChanged(checkedId);
            }
        });
        addView(inputTypes);
        LinearLayout row = new LinearLayout(context);
        row.addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        row.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // the info control (ShoppingCart's fast entry info dialog), see setOnInfoClickListener
        info = new ImageView(context);
        info.setId(com.welsaza.android.wuerth.wuerthapp.R.id.fast_entry_info);
        info.setImageResource(android.R.drawable.ic_menu_info_details);
        info.setContentDescription(common.Strings.get("fast_entry_info_title"));
        row.addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row);
        results = new RecyclerView(context);
        results.setLayoutManager(new LinearLayoutManager(context));
        addView(results);
    }

    public void setRadius(float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setOnInfoClickListener(OnClickListener listener) {
        info.setOnClickListener(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setHint(String hint) {
        searchInput.setHint(hint);
    }

    public SearchInput getSearchInput() {
        return searchInput;
    }

    public SearchAdapter getAdapter() {
        return (SearchAdapter) results.getAdapter();
    }

    public void setAdapter(SearchAdapter adapter) {
        results.setAdapter(adapter);
    }

    /**
     * Offers the config's input types, the given one picked; the field counts as set up from then on.
     */
    public void configure(FastEntryConfig config, int selectedType) {
        configuring = true;
        inputTypes.removeAllViews();
        for (FastEntryConfig.InputType type : config.getInputTypes()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(type.getType());
            button.setText(type.getTitle());
            inputTypes.addView(button);
        }
        inputTypes.check(selectedType);
        inputTypes.setVisibility(config.getInputTypes().size() > 1 ? VISIBLE : GONE);
        configuring = false;
        initialized = true;
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setText(CharSequence text) {
        searchInput.setText(text);
    }

    public CharSequence getText() {
        return searchInput.getText();
    }

    public void setSearchDisplayItems(List<?> searchDisplayItems) {
        if (getAdapter() != null) {
            getAdapter().setItems(searchDisplayItems);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        searchInput.setEnabled(enabled);
    }
}
