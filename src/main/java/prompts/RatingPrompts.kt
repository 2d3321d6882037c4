package prompts

import androidx.appcompat.app.AlertDialog

/** The three steps of the in-app rating prompt, each shown as an alert dialog. */
typealias FirstPrompt = AlertDialog

typealias SecondPrompt = AlertDialog

typealias ThirdPrompt = AlertDialog
