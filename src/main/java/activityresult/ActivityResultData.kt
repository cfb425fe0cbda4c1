package activityresult

/** AndroidX's ActivityResult (resultCode + data) under the name its readers use. */
typealias ActivityResultData = androidx.activity.result.ActivityResult
