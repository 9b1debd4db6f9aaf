/*
 * Builds a list screen in code: a row of filter chips, a progress bar, a message line and
 * scrolling branch rows, all filled in by presenter callbacks. The presenter and repository fields
 * must be set before onCreateView, which asks the presenter for the filters of the country and
 * tags taken from the arguments. start, stop and destroy are forwarded to the presenter with the
 * lifecycle. Taps on rows and chips go to the presenter, and its showBranchDetail and showLogin
 * calls are passed to the host activity as a NavigationHelper.
 */
package branches;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.views.BranchFilterItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.ItemListView;

import java.util.List;

import base.BaseFragment;
import common.Strings;
import navigation.NavigationHelper;
import platform.BranchRepository;
import views.BranchListView;

/**
 * The branch list: filter chips (tap to toggle) over the branches found (tap for the detail), those
 * of the country and store types it is opened with (newInstance; without, all branches).
 * The presenter (BranchListPresenter) and the stored branches are handed in before it is shown.
 */
public class BranchListFragment extends BaseFragment implements BranchListView {

    /**
     * Package-private so that BranchListFragmentInjector can set it. onCreateView already uses it,
     * so it must be set before the view is created.
     */
    ItemListView presenter;
    BranchRepository branchRepository;

    private NavigationHelper navigation;
    private LinearLayout filterRow;
    private LinearLayout list;
    private ProgressBar progress;
    private TextView messageView;

    /** The branches in the country (ISO code), only those of the store types (tags) when there are any. */
    public static BranchListFragment newInstance(String countryISO, String[] tags) {
        Bundle arguments = new Bundle();
        arguments.putString("country", countryISO);
        arguments.putStringArray("tags", tags);
        BranchListFragment fragment = new BranchListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // NavigationHelper, so only such activities can host this screen.
        navigation = (NavigationHelper) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        filterRow = new LinearLayout(requireContext());
        progress = new ProgressBar(requireContext());
        progress.setVisibility(View.GONE);
        messageView = new TextView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        layout.addView(filterRow);
        layout.addView(progress);
        layout.addView(messageView);
        layout.addView(scroll);
        // Without arguments an empty Bundle is used, so the country and tags reach the presenter
        // as null.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        presenter.showSearchFilters("", arguments.getString("country"), arguments.getStringArray("tags"));
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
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

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showBranches(List<DisplayItem> branches) {
        // Clearing the message and every row first makes each call replace the list rather than
        // add to it.
        messageView.setText(null);
        list.removeAllViews();
        for (DisplayItem branch : branches) {
            TextView row = new TextView(requireContext());
            row.setText(branch.getTitle());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> presenter.showItemDetail(branch));
            list.addView(row);
            // Only a branch whose second identifier equals this literal gets the extra indented
            // line, and its tap asks the presenter for the item's accessories rather than its
            // detail.
            if ("wuerth24".equals(branch.getIdentifier2())) {
                // a 24-hour store opens by its access token
                TextView open = new TextView(requireContext());
                open.setText(Strings.get("branch_open_token"));
                open.setPadding(48, 0, 24, 24);
                open.setOnClickListener(v -> presenter.showItemAccessories(branch));
                list.addView(open);
            }
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        list.removeAllViews();
        messageView.setText(message);
    }

    @Override
    public void showFilters(List filters, String title) {
        filterRow.removeAllViews();
        for (int i = 0; i < filters.size(); i++) {
            // A final copy of the loop index lets both click lambdas report this chip's position.
            final int position = i;
            TextView chip = new TextView(requireContext());
            BranchFilterItem filter = (BranchFilterItem) filters.get(i);
            // The filter's type is mapped through BRANCH_FILTERS to a string key, which is then
            // looked up to get the chip's label.
            chip.setText(Strings.get(BranchFilterItem.BRANCH_FILTERS.get(filter.getType())));
            chip.setSelected(filter.isChecked());
            chip.setPadding(24, 16, 24, 16);
            chip.setOnClickListener(v -> {
                // the presenter flips this filter in the same way; its later loads hand out new filter items
                v.setSelected(!v.isSelected());
                presenter.showPosition(position);
            });
            // Returning true consumes the long press, so the same touch does not also fire the
            // click listener.
            chip.setOnLongClickListener(v -> {
                presenter.showCount(position);
                return true;
            });
            filterRow.addView(chip);
        }
    }

    @Override
    public void refreshFilters() {
        filterRow.invalidate();
    }

    @Override
    public void showTooltip(String text, long durationMillis, int position) {
        // Toast offers only two lengths, so a duration above 3500 ms picks the long one. Anything
        // up to 3500 ms, for example 3000, picks the short one.
        Toast.makeText(requireContext(), text, durationMillis > 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideTooltip() {
    }

    @Override
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showBranchDetail(String branchId, String source) {
        // The id is resolved to the repository's Branch before navigating, because the detail
        // screen's factory takes the full Branch object.
        navigation.showBranchDetail(branchRepository.getBranch(branchId), source);
    }

    @Override
    public void showLogin() {
        navigation.showLogin();
    }
}
