package wiring

/** CategoriaDao's second form keeps a Repository's parts in its fields (see its second constructor). */
typealias DependencyHolder = app.recognition.CategoriaDao
