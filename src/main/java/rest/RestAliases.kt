package rest

/** Retrofit's Call, Response, Callback, CallAdapter and Invocation under the names their callers use. */
typealias ApiCall = retrofit2.Call<Any?>
typealias PendingCall = retrofit2.Call<Any?>
typealias ApiResponse = retrofit2.Response<Any?>
typealias ResponseCallback = retrofit2.Callback<Any?>
typealias ResponseAdapter = retrofit2.CallAdapter<Any?, Any?>
typealias InvocationTag = retrofit2.Invocation
