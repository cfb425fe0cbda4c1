package producers

import futures.FutureCompleter

/** Produces new data into a future's completer (CallbackToFutureAdapter), returning a label. */
typealias DataProducer = (FutureCompleter) -> Any?
