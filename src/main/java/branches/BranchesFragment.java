package branches;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.BranchesActions;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import common.Strings;
import views.BranchesView;

/**
 * The branches tab's root, the view of BranchesPresenter: a search field over the branch countries
 * (a tap opens the country's branch list) and the 24-hour-store hint, or, while a term is typed, the
 * branches found (a tap opens the branch's detail); with the line that opens the branch map and the
 * presenter's messages on top. A plain screen otherwise (see RouteFragment). The presenter is handed in
 * before the screen is attached.
 */
public class BranchesFragment extends RouteFragment implements BranchesView {

    /** Set by the composition root before the screen is attached. */
    public BranchesActions presenter;

    private String title;
    private boolean searchShown;
    private String query = "";
    private final List<String> messages = new ArrayList<>();
    private final List<View.OnClickListener> messageActions = new ArrayList<>();
    private final List<BranchDisplayItem> countries = new ArrayList<>();
    private final List<DisplayItem> found = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onAttach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View lines = super.onCreateView(inflater, container, savedInstanceState);
        EditText search = new EditText(requireContext());
        search.setId(R.id.search_edit_text);
        search.setSingleLine(true);
        search.setText(query);
        search.setVisibility(searchShown ? View.VISIBLE : View.GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                onQueryTyped(text.toString());
            }
        });
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(lines);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /** A typed term searches the branches; with none typed the countries are shown again. */
    private void onQueryTyped(String text) {
        if (text.equals(query)) {
            return;
        }
        query = text;
        presenter.onQueryChanged(text);
        if (text.isEmpty()) {
            showRows();
        }
    }

    /** The title, the messages, then the branches found while a term is typed, else the countries. */
    private void showRows() {
        clearLines();
        showLine(title);
        showLine(Strings.get("branch_map"), row -> presenter.openMap());
        for (int i = 0; i < messages.size(); i++) {
            showLine(messages.get(i), messageActions.get(i));
        }
        if (!query.isEmpty()) {
            for (DisplayItem branch : found) {
                showLine(branch.getTitle(), row -> presenter.onSearchResultClicked(branch));
            }
            return;
        }
        boolean loading = false;
        for (BranchDisplayItem item : countries) {
            if (item.getType() == BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES_LOADING) {
                loading = true;
            } else if (item.getType() == BranchDisplayItem.ITEMTYPE.TYPE_WUERTH24_HINT) {
                showLine(Strings.get("wuerth24_tooltip_text"), row -> presenter.onItemClicked(item));
            } else {
                showLine(item.getTitle(), row -> presenter.onItemClicked(item));
            }
        }
        setProgressVisible(loading);
    }

    private void addMessage(String message, View.OnClickListener action) {
        if (message != null) {
            messages.add(message);
            messageActions.add(action);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        showRows();
    }

    @Override
    public void showSearch() {
        searchShown = true;
        if (getView() != null) {
            getView().findViewById(R.id.search_edit_text).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showBranches(List branches) {
        found.clear();
        found.addAll(branches);
        showRows();
    }

    @Override
    public void displayBranches(List branches) {
        countries.clear();
        countries.addAll(branches);
        showRows();
    }

    @Override
    public void clearBranches() {
        countries.clear();
        showRows();
    }

    @Override
    public void clearMessages() {
        messages.clear();
        messageActions.clear();
        showRows();
    }

    @Override
    public void showInfo(String message) {
        addMessage(message, null);
        showRows();
    }

    /** The warning, and its action's label as a line that starts the branch update again. */
    @Override
    public void showWarning(String message, String icon, String actionLabel) {
        addMessage(message, null);
        addMessage(actionLabel, row -> presenter.startBranchUpdate());
        showRows();
    }

    @Override
    public void showNoLocationFound() {
        addMessage(Strings.get("branch_no_location_found"), null);
        showRows();
    }

    @Override
    public void showNoPermission() {
        addMessage(Strings.get("branch_location_perm_expl_message"), null);
        showRows();
    }

    /** The company's branches in the country: the country's branch list (it lists the current company's). */
    @Override
    public void openBranches(String companyId, String countryISO, String[] tags) {
        navigation().showBranchList(countryISO, tags);
    }

    @Override
    public void openBranchDetails(String branchId, String source) {
        navigation().openRange(branchId, source);
    }

    /** The branches on the map (its line under the title opens it). */
    @Override
    public void openMap() {
        navigation().showBranchMap();
    }
}
