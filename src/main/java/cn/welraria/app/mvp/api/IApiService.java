/*
 * Retrofit API whose calls return RxJava observables of raw response strings.
 */
package cn.welraria.app.mvp.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IApiService {

    //账单明细
    @GET("User/GetIncomeRecordList")
    Observable<String> getBillDetails(@Query("String") String info);

}
