/*
 * Defines file-private string constants: one argument key for a contractor id and two fragment
 * tags, each string equal to its own name.
 */
package ru.torvovio.app.profile.team

private const val ARG_CONTRACTOR_ID: String = "ARG_CONTRACTOR_ID"
private const val FTAG_PROGRESS_DIALOG: String = "FTAG_PROGRESS_DIALOG"
private const val FTAG_SAVING_TEAM_CANCEL_DIALOG: String = "FTAG_SAVING_TEAM_CANCEL_DIALOG"
