package com.wd.box.nishang.ui.account

import android.content.Intent
import com.wd.box.nishang.ui.account.bean.CFHomeSection

class CFAccountActivityInitData3OnItemClick1(
    private val activity: CFAccountActivity,
    private val position: Int
) : () -> Unit {

    override fun invoke() {

        // The row is cast before the null check, so a row of any other type throws here. A null
        // result from ヅツヅッヅヅツヅ() makes the click do nothing.
        when ((activity.dataList[position] as CFHomeSection).userAccountBook) {
            null -> {

            }

            else -> {
                // ヅツヅッヅヅツヅ() is called a second time, and the !! below relies on it still
                // returning non-null.
                val book = (activity.dataList[position] as CFHomeSection).userAccountBook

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
