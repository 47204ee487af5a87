/*
 * Collects payment types into active and hidden lists; each add call appends, with no
 * deduplication or clearing.
 */
package ru.torvovio.app.api.billing

class PaymentTypes {

    private val mutableActiveTypes = mutableListOf<PaymentType>()
    private val mutableHiddenTypes = mutableListOf<PaymentType>()

    fun addActiveTypes(activeTypes: List<PaymentType>) {
        mutableActiveTypes.addAll(activeTypes)
    }

    fun addHiddenTypes(hiddenTypes: List<PaymentType>) {
        mutableHiddenTypes.addAll(hiddenTypes)
    }

    /**
     * Returns the backing list itself, so a caller's changes alter this object's state.
     */
    val activeTypes: MutableList<PaymentType>
        get() = mutableActiveTypes

    val hiddenTypes: MutableList<PaymentType>
        get() = mutableHiddenTypes

}
