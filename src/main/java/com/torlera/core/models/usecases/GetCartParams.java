package com.torlera.core.models.usecases;

public class GetCartParams {
    private boolean loadFromCache;

    public GetCartParams() {}

    public GetCartParams setLoadFromCache(boolean loadFromCache) {
        this.loadFromCache = loadFromCache;
        return this;
    }
}
