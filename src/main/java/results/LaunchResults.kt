package results

/** The activity-result API under the names app.util.ResourceHolder uses. */
typealias LaunchResult = androidx.activity.result.ActivityResult
typealias LaunchResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
