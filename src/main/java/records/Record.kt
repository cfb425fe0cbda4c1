package records

/** One record of a kind 10 app.util.ResourceHolder; callers only hold it. */
open class Record
