/*
 * Opens the bill detail screen for the bill at one position of the account activity's dataList.
 * The bill's id, day id, type name, name, amount, date and remarks go as intent extras, together
 * with chooseMonth. The position must be a valid index into dataList, or the lookup throws
 * IndexOutOfBoundsException.
 */
package com.wd.box.nishang.ui.account

import android.content.Intent

/**
 * Only the position is kept, and dataList is read when invoked, so a list that changed in between
 * is indexed as it is at that moment.
 */
class OpenBillDetailsAction(
    private val activity: CFAccountActivity,
    private val position: Int
) : () -> Unit {

    override fun invoke() {

        // A day header has no userAccountBook, so a tap on it does nothing.
        when (activity.dataList[position].userAccountBook) {
            null -> {

            }

            else -> {
                // userAccountBook is read a second time, and the !! below relies on it still
                // returning non-null.
                val book = activity.dataList[position].userAccountBook

                with(activity) {
                    val intent = Intent(this, CFBillDetailsActivity::class.java)
                    book!!.let {
                        intent.putExtra("billId", it.id)
                        intent.putExtra("dailyBillId", it.dailyBillId)
                        intent.putExtra("billTypeName", it.billTypeName)
                        intent.putExtra("billName", it.billName)
                        // The amount travels as a String, so the detail screen has to parse it
                        // back.
                        intent.putExtra("billAmount", it.billAmount.toString())
                        intent.putExtra("billDate", it.billDate)
                        intent.putExtra("remarks", it.remarks)
                        // The month being viewed is passed along with the bill fields.
                        intent.putExtra("chooseMonth", chooseMonth)
                        // Request code 100 is the same one the append-bill button uses.
                        startActivityForResult(intent, 100)
                    }
                }


            }
        }


    }

}
