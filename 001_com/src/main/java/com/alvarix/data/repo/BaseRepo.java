package com.alvarix.data.repo;

import com.alvarix.data.remote.data_source.BaseDataSource;
import com.alvarix.network.ApiService;

import wj.c3_2;

/**
 * Keeps the ApiService it was built with; the field is private and is set only in this
 * constructor.
 */
public class BaseRepo extends BaseDataSource {
    public static final int $stable = 8;

    private final ApiService apiService;

    public BaseRepo(ApiService apiService){
        super();
        c3_2.I("apiService", apiService);
        this.apiService= apiService;
    }

}
