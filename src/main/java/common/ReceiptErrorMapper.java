package common;

import com.torlera.core.models.views.ErrorText;

/**
 * The error state of a receipt that could not be unlocked.
 */
public final class ReceiptErrorMapper {

    private ReceiptErrorMapper() {
    }

    public static ErrorText toErrorText(Throwable error) {
        return new ErrorText("web_warning", Strings.get("receipt_detail_error_unknown_title"), ErrorMapper.toMessage(error));
    }
}
