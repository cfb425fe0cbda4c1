package events

/** Facebook's app-event classes under the names app.util.ResourceHolder uses. */
typealias TokenAppPair = com.facebook.appevents.AccessTokenAppIdPair
typealias AppEvent = com.facebook.appevents.AppEvent
