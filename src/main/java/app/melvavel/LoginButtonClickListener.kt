package app.melvavel

/**
 * Tap on the reservation list's login button (shown to non-members).
 */
fun interface LoginButtonClickListener {
    fun onLoginButtonClick()
}
