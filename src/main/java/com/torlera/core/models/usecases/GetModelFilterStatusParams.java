package com.torlera.core.models.usecases;

public class GetModelFilterStatusParams {

    public GetModelFilterStatusParams() {}
}
