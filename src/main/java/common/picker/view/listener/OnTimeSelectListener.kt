package common.picker.view.listener

import android.view.View
import java.util.Date

/**
 * Listener of the wheel date picker (TimePickerBuilder): told the chosen date on confirm.
 */
abstract class OnTimeSelectListener {
    abstract fun onTimeSelect(date: Date?, v: View?)
}
