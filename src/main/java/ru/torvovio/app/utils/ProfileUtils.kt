/*
 * Selects confirmed, non-rejected phone or wired contacts and finds one of them by exact value.
 */
package ru.torvovio.app.utils

import ru.torvovio.app.database.ContactItem

object ProfileUtils {
  @JvmStatic
  fun getConfirmedPhoneContactItems(contacts: List<ContactItem>) = contacts
      .filter { it.isPhoneOrWired && it.isConfirmed && !it.isRejected }
      .toCollection(ArrayList(contacts.size))

  /**
   * Returns the first match in list order, or null when none matches.
   */
  @JvmStatic
  fun getContactItemByPhone(contacts: List<ContactItem>, phone: String): ContactItem? =
      getConfirmedPhoneContactItems(contacts).firstOrNull { phone == it.value }
}
