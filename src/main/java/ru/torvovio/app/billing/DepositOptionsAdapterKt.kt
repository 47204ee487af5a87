/*
 * Declares one tag handler that every DepositOptionsAdapter instance shares.
 */
@file:JvmName("DepositOptionsAdapterKt")

package ru.torvovio.app.billing

import ru.torvovio.app.utils.HtmlTagHandler

internal val HTML_TAG_HANDLER = HtmlTagHandler()
