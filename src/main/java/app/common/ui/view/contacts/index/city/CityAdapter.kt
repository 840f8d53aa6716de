package app.common.ui.view.contacts.index.city

import android.content.Context
import android.widget.ArrayAdapter
import com.wd.box.nishang.ui.box.tax.CityItem

/** One row per city; the row layout is a TextView showing the city's title. */
class CityAdapter(context: Context, resource: Int, objects: List<CityItem>?) :
    ArrayAdapter<CityItem>(context, resource, objects ?: emptyList())
