/*
 * Reads dimension resources as whole pixels and exposes a view's layout params as margin params.
 * The cast fails when the view's params carry no margins.
 */
package app.autofill.hints

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

object LayoutUtils {

    fun getPixelSize(context: Context, @DimenRes dimen: Int): Int = context.resources.getDimensionPixelSize(dimen)

    fun dimenPixels(context: Context, @DimenRes dimen: Int): Int = getPixelSize(context, dimen)

    fun marginParams(view: View): ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
}
