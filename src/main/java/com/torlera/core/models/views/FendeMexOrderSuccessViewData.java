package com.torlera.core.models.views;

public class FendeMexOrderSuccessViewData {

    public FendeMexOrderSuccessViewData() {}
}
