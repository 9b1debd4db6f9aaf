package com.torlera.core.presenters;

/**
 * What the contracts screen calls on its presenter (ContractDetailsPresenter): the lifecycle (start
 * loads the contract), the screen being opened, the booking button's state, and the tap on it, which
 * books the contract or cancels it.
 */
public interface ContractDetailsPresenterContract extends BaseView {
    void openContracts();

    void updateBookingButton(boolean enabled);

    void submitStatusChange();
}
