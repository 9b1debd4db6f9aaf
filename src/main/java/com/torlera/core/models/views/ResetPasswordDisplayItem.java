package com.torlera.core.models.views;

public class ResetPasswordDisplayItem {

    public ResetPasswordDisplayItem() {}
}
