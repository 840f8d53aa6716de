/*
 * Implementers write only onViewClick. The default onClick filters through isValidView, which
 * shares its per-view timer with any other caller of that function.
 */
package app.main.core.base.common

import android.view.View

interface DebouncedClickListener:View.OnClickListener {

    fun onViewClick(view: View)

    // Only forwards clicks on views that pass isValidView
    override fun onClick(v: View?) {
        // Null views are dropped, and onViewClick runs only when isValidView accepts the view.
        if (v != null && isValidView(v)){
            onViewClick(v)
        }
    }

}
