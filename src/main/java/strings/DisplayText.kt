package strings

import app.util.LowerCaseTransform

/** A lower-cased label shown as words with capital initials ("home" -> "Home"), as the energy assistance form shows its choices. */
fun String.formatForDisplay(): String = split(" ").joinToString(" ") { LowerCaseTransform.INSTANCE.invoke(it) }
