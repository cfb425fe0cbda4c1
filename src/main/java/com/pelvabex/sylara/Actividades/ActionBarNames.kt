package com.pelvabex.sylara.Actividades

import android.graphics.drawable.Drawable
import androidx.appcompat.app.ActionBar

/**
 * AppCompat ActionBar methods under the minified names several screens of this package call them
 * by: n is setDisplayHomeAsUpEnabled (actionBar?.n(true) shows the up arrow), l is
 * setBackgroundDrawable (the bar takes the screen's colour).
 */
fun ActionBar.n(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

fun ActionBar.l(background: Drawable?) = setBackgroundDrawable(background)
