package com.wd.box.nishang.ui.box.tax

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** The city list (header row, fast scroll). */
class ContactListViewImpl(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
