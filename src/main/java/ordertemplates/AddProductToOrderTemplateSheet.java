/*
 * Keeps every text the presenter hands it in one list and replays that list into the layout when
 * the view is created, so texts shown before onCreateView still appear. Template names are
 * remembered separately, and any line whose text equals one of them gets a tap that passes the
 * product number and quantity from the arguments, with that text, to the presenter. The presenter
 * must be set before onCreate, which calls it at once, and it follows the sheet through start,
 * stop and destroy.
 */
package ordertemplates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.presenters.MessageView;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import java.util.ArrayList;
import java.util.List;

import bottomsheets.AmountBottomSheet;
import common.AmountCallback;
import databinding.RouteScreenBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import views.AddProductToOrderTemplateView;

/**
 * The sheet that adds a product to an order template (NavigationHelper.showAddToOrderTemplateSheet),
 * the view of AddProductToOrderTemplatePresenter: it shows the templates and texts the presenter
 * shows, one line each; the messages
 * go to the callback of the screen that opened it. The presenter is handed in before the sheet is
 * created, which loads the templates; a tap on a template's line asks for the amount and adds the
 * product to that template.
 */
public class AddProductToOrderTemplateSheet extends BottomSheetDialogFragment implements AddProductToOrderTemplateView {

    /**
     * Argument keys written by newInstance and read back each time a template line is tapped.
     */
    private static final String ARG_PRODUCT_NUMBER = "product_number";
    private static final String ARG_QUANTITY = "quantity";

    /**
     * Every non-null text shown so far, in order; it outlives the view, so a recreated view shows
     * them all again.
     */
    private final List<String> lines = new ArrayList<>();
    private Function1<String, Unit> callback;
    private RouteScreenBinding binding;
    private MessageView presenter;
    /**
     * Filled by showOrderTemplates and looked up by exact text in addLineView.
     */
    private final List<String> templateNames = new ArrayList<>();

    public static AddProductToOrderTemplateSheet newInstance(String productNumber, int quantity) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PRODUCT_NUMBER, productNumber);
        arguments.putInt(ARG_QUANTITY, quantity);
        AddProductToOrderTemplateSheet sheet = new AddProductToOrderTemplateSheet();
        sheet.setArguments(arguments);
        return sheet;
    }

    public void setCallback(Function1<String, Unit> callback) {
        this.callback = callback;
    }

    public void setPresenter(MessageView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so what the presenter shows now is only buffered in lines;
        // setPresenter must have been called by now.
        presenter.showProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RouteScreenBinding.inflate(inflater, container, false);
        // Replays the buffered texts, which also covers a view created again after an earlier one
        // was destroyed.
        for (String line : lines) {
            addLineView(line);
        }
        return binding.getRoot();
    }

    private void showLine(String text) {
        // Null texts, such as a missing error title, are dropped rather than listed.
        if (text == null) {
            return;
        }
        lines.add(text);
        // Before onCreateView the text is only stored, and the replay there adds it.
        if (binding != null) {
            addLineView(text);
        }
    }

    private void addLineView(String text) {
        WuerthTextView view = new WuerthTextView(requireContext());
        view.setText(text);
        // Matches by text alone: with templates A and B listed, only lines reading exactly A or B
        // react to taps.
        if (templateNames.contains(text)) {
            view.setOnClickListener(clicked -> presenter.showToast(requireArguments().getString(ARG_PRODUCT_NUMBER),
                    requireArguments().getInt(ARG_QUANTITY), text));
        }
        binding.routeLines.addView(view);
    }

    private void setProgressVisible(boolean visible) {
        // Progress changes made while no view exists are not kept.
        if (binding != null) {
            binding.routeProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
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
    public void showOrderTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        // Each name is recorded before its line is shown, so addLineView already treats that line
        // as a template.
        for (OrderTemplatesOverviewDisplayItem template : templates) {
            templateNames.add(template.getTemplateName());
            showLine(template.getTemplateName());
        }
    }

    @Override
    public void showError(ErrorText errorText) {
        showLine(errorText.getTitle());
        showLine(errorText.getMessage());
    }

    @Override
    public void showAmountPicker(AmountPickerDisplayItem picker, AmountCallback callback) {
        AmountBottomSheet sheet = AmountBottomSheet.newInstance(picker);
        // Forwards the chosen amount to the presenter's callback, then closes the picker.
        sheet.setOnAmountSelected(selection -> {
            callback.onAmountSelected(selection);
            sheet.dismiss();
        });
        // Uses the child fragment manager, so the picker belongs to this sheet.
        sheet.show(getChildFragmentManager(), "AmountBottomSheet");
    }

    @Override
    public void showProgressDialog(String message) {
        setProgressVisible(true);
    }

    @Override
    public void hideProgressDialog() {
        setProgressVisible(false);
    }

    /** The message goes to the screen that opened the sheet. */
    @Override
    public void showMessage(String message) {
        // Without a callback from the opening screen, the message is dropped.
        if (callback != null) {
            callback.invoke(message);
        }
    }

    @Override
    public void showErrorDialog(String title, String message) {
        showLine(title);
        showLine(message);
    }
}
