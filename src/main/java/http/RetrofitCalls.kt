package http

/** Retrofit's call API under the names app.util.ResourceHolder uses. */
typealias HttpCall = retrofit2.Call<Any?>
typealias RequestCall = retrofit2.Call<Any?>
typealias HttpResult = retrofit2.Response<Any?>
typealias ResultCallback = retrofit2.Callback<Any?>
typealias CallWrapper = retrofit2.CallAdapter<Any?, Any>
typealias BodyConverter = retrofit2.Converter<okhttp3.ResponseBody, Any?>
