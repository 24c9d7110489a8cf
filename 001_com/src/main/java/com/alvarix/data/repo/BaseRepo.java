/*
 * Builds a repository on top of BaseDataSource that keeps the ApiService it is given; construction
 * fails at once if that service is null.
 */
package com.alvarix.data.repo;

import com.alvarix.data.remote.data_source.BaseDataSource;
import com.alvarix.network.ApiService;

import kotlin.jvm.internal.Intrinsics;

public class BaseRepo extends BaseDataSource {
    public static final int $stable = 8;

    private final ApiService apiService;

    public BaseRepo(ApiService apiService){
        super();
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService= apiService;
    }

}
