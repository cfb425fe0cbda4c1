package events

/** App events grouped by the token/app pair they belong to (Facebook's PersistedEvents is internal). */
class EventBatch(@JvmField val eventsByKey: HashMap<TokenAppPair?, List<AppEvent>> = HashMap())
