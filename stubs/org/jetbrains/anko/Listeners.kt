// Stands in for Anko's View.onClick listener helper (org.jetbrains.anko, old package-level form; not served).
package org.jetbrains.anko

fun android.view.View.onClick(l: (v: android.view.View?) -> Unit) = setOnClickListener { v -> l(v) }
