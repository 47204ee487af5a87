package ru.torvovio.app.utils

object FormUtils {

    @JvmStatic
    fun validEmailField(str: CharSequence): Boolean {
        // Space-like characters are trimmed before the address is checked.
        return StringUtils.isEmailValid(StringUtils.trimSpaceLike(str))
    }

    @JvmStatic
    fun validPhoneField(str: CharSequence): Boolean {
        // length of a fully filled phone mask
        return StringUtils.trimSpaceLike(str).length == 18
    }

}
