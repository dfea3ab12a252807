/*
 * Declares, under SpdtExpect, an interface that supplies a TouchComponent.
 */
package com.yy.spdt

import com.unionyy.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.ui.touch.TouchComponent

@SpdtExpect
interface SpdtTouchComponent {

    fun getTouchComponent(): TouchComponent

    companion object
}
