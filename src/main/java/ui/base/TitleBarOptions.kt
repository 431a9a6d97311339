/*
 * Mutable settings for a page's title bar: visibility, title text and position, gravity, and
 * optional left and right icons with click handlers. withTitle and withTitlePosition return the
 * same object, so calls can chain.
 */
package ui.base

import android.graphics.drawable.Drawable
import android.view.View
import com.privarex.fozzeplayer.base.TitlePosition

class TitleBarOptions {
   var visible: Boolean = true
   var title: String? = null
   var titlePosition = TitlePosition.START
   var gravity: Int = -1
   var leftIcon: Drawable? = null
   var leftClickListener: View.OnClickListener? = null
   var rightIcon: Drawable? = null
   var rightClickListener: View.OnClickListener? = null

   fun withTitle(title: String) = apply { this.title = title }
   fun withTitlePosition(titlePosition: TitlePosition) =
       apply { this.titlePosition = titlePosition }
}
