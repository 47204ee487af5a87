/*
 * Holds one subscription option: its id, length in days, name and description.
 */
package ru.torvovio.app.api.subscription

data class SubscriptionOption (
         val id:Long=0,
         val days:Int=0,
         val name:String?,
         val description:String?
    )
