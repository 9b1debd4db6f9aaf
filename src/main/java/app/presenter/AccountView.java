/*
 * Callbacks an account screen implements: an error with its description, ending the loading state,
 * the account details block, clearing the account, and a notice line.
 */
package app.presenter;

import java.util.List;

public interface AccountView {

    void showAccountError(String error, String errorDescription);

    void hideAccountLoading();

    void showAccountDetails(String commonAccountDetailsTitle, List commonAccountDetails,
                            String customerNumberOfCentralInvoicing, String centralCustomerNumberList,
                            String remainingValidityMessage);

    void clearAccount();

    void showAccountNotice(String message);
}
