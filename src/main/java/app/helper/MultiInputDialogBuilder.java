package app.helper;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a message over one or more text fields. On the positive button the fields are
 * checked by their validators (a field whose validator answers an error keeps the dialog open and
 * shows the error); the submit callback gets the texts in the order the fields were added and
 * whether the user confirmed.
 */
public class MultiInputDialogBuilder extends MaterialDialog.Builder {

    /** Answers the error to show for text, or null where the text is fine. */
    public interface Validator {
        CharSequence validate(CharSequence text);
    }

    public interface SubmitCallback {
        void onSubmit(MaterialDialog dialog, List<CharSequence> inputs, boolean confirmed);
    }

    private final LinearLayout fields;
    private final List<EditText> inputs = new ArrayList<>();
    private final List<Validator> validators = new ArrayList<>();

    public MultiInputDialogBuilder(Context context) {
        super(context);
        fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        customView(fields, true);
        autoDismiss(false);
    }

    /** The message stands above the fields, in the dialog's own view (a dialog with a view takes no content()). */
    public MultiInputDialogBuilder setMessage(CharSequence message) {
        TextView text = new TextView(context);
        text.setText(message);
        fields.addView(text, 0);
        return this;
    }

    public MultiInputDialogBuilder addInput(CharSequence prefill, CharSequence hint) {
        return addValidatedInput(prefill, hint, null);
    }

    public MultiInputDialogBuilder addValidatedInput(CharSequence prefill, CharSequence hint, Validator validator) {
        EditText input = new EditText(context);
        input.setText(prefill);
        input.setHint(hint);
        fields.addView(input);
        inputs.add(input);
        validators.add(validator);
        return this;
    }

    public MultiInputDialogBuilder onSubmit(SubmitCallback callback) {
        onPositive((dialog, which) -> {
            boolean valid = true;
            for (int i = 0; i < inputs.size(); i++) {
                CharSequence error = validators.get(i) == null ? null : validators.get(i).validate(inputs.get(i).getText());
                inputs.get(i).setError(error);
                valid &= error == null;
            }
            if (valid) {
                dialog.dismiss();
                callback.onSubmit(dialog, texts(), true);
            }
        });
        onNegative((dialog, which) -> {
            dialog.dismiss();
            callback.onSubmit(dialog, texts(), false);
        });
        return this;
    }

    private List<CharSequence> texts() {
        List<CharSequence> texts = new ArrayList<>();
        for (EditText input : inputs) {
            texts.add(input.getText().toString());
        }
        return texts;
    }
}
