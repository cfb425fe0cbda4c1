package app.api;

import com.pelvabex.sylara.Services.ExchangeRateDTs.ERRootNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The exchange-rate service TransferViewModel.fetchRate calls: the rates of one day from the
 * source currency to the requested ones. The reply is ERRootNew ("historical", "date", "source",
 * and "quotes" keyed by source + target code).
 */
public interface ApiService {
    @GET("historical")
    Call<ERRootNew> getRate(@Query("access_key") String apiKey, @Query("date") String date,
                            @Query("source") String source, @Query("currencies") String currencies);
}
