package app.callbacks

/**
 * Java-friendly form of the content SDK's completion lambdas (APXItem, APXMedia): [success] gets
 * the result on the thread the SDK answers on.
 */
interface CompletionListener<T> {
    fun success(result: T)
}
