package activityresult

/** AndroidX's ActivityResult (resultCode + data). */
typealias ActivityOutcome = androidx.activity.result.ActivityResult
