package translation

/**
 * A Room row that turns itself into its public model; [bundle] carries what the row lacks (an
 * item's medias). Returns null when the row can't be turned into a model.
 */
interface ModelTranslator<T> {
    fun toModel(bundle: Any?): T?
}
