/*
 * Room entity mapped to table auth_domains; its class body declares nothing.
 */
package app.provider

import androidx.room.Entity

@Entity(tableName = "auth_domains")
class AuthDomain
