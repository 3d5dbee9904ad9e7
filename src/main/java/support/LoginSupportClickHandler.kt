/*
 * Walks from the widget's context through ContextWrapper base contexts until one implements
 * ModuleNavigator; if the chain ends without one, the click does nothing.
 */
package support

import android.content.ContextWrapper
import android.view.View
import app.span.LinkSpan
import navigation.ModuleNavigator

/** The "Login Support" link of an alert: asks the host activity to open the login help module. */
class LoginSupportClickHandler : LinkSpan.OnSpanClickListener {
    override fun onSpanClick(widget: View, span: String) {
        var context = widget.context
        while (context !is ModuleNavigator && context is ContextWrapper) {
            context = context.baseContext
        }
        (context as? ModuleNavigator)?.openModule("LOGIN_HELP", null)
    }
}
