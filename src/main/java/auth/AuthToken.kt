package auth

class AuthToken(paxToken: String) {

    val token: String = paxToken

    init {
        // Blank or empty tokens throw IllegalArgumentException at construction.
        require(!(token.isBlank() || token.isEmpty())) { "The token must no be empty or blank" }
    }

    /** Token value prefixed with its "JWT" scheme. */
    val authorizationHeader: String
        get() = "JWT " + token
}
