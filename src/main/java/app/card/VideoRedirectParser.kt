package app.card

import app.util.RedirectParser
import app.util.RedirectTarget

/** RedirectParser under the name videoRedirectTask uses. */
object VideoRedirectParser {
    @JvmStatic
    fun redirectTarget(url: String?): RedirectTarget? = RedirectParser.parse(url)
}
