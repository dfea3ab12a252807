/*
 * Declares an empty singleton object with no members or state.
 */
package com.yy.mobile.ui.curtain

object PlayLevel
