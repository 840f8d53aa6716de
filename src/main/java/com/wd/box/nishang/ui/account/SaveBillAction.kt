/*
 * Runs the finish button of the bill entry screen. While the button shows =, a tap evaluates the
 * calculator. Otherwise the tap validates tv_amount and saves into the month list that BillStorage
 * keeps under billInfoList, where each CFLocalBillInfo pairs a yyyy-MM date with a CFHomeBillBean
 * of that month's days and totals. Adding a bill hands it to owner.appendMonthBillDate on its
 * month's bean, creating the month in compareDate order when it is missing. Editing finds the bill
 * by dailyBillId and billId. It then either adjusts the bill and its totals in place or, when its
 * date changed, removes it and re-files it under billOldDate's month, and it returns the bill to
 * the caller.
 */
package com.wd.box.nishang.ui.account

import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.bean.CFHomeBillBean
import com.wd.box.nishang.ui.account.bean.CFLocalBillInfo
import com.wd.box.nishang.ui.account.bean.CFSingleBillBean
import com.wd.box.nishang.ui.account.view.ContainsEmojiEditText
import java.math.BigDecimal
import lib.base.core.common.module.bill.storage.BillStorage
import app.common.util.helper.toast.ToastUtils

/**
 * All inputs come from owner: the amount and remarks views, isAppend, the bill and day ids, both
 * dates, and the helpers appendMonthBillDate and compareDate.
 */
class SaveBillAction(private val owner: CFAppendBillActivity) : () -> Unit {
  override fun invoke() {

    // While the button reads "=", a tap only evaluates the pending expression and relabels the
    // button. Nothing is saved until the next tap.
    if (owner.findViewById<TextView>(R.id.tv_finish).text == "=") {
      owner.calculateNumber()
      owner.findViewById<TextView>(R.id.tv_finish).text = "完成"
    } else {
      // The analytics event is sent before validation, so attempts that the amount checks reject
      // are counted too.
      MobclickAgent.onEvent(owner, "appendBill")
      // Only these exact strings count as zero. Other zero spellings such as "0.000" get through.
      if (owner.findViewById<TextView>(R.id.tv_amount).text == "0" || owner.findViewById<TextView>(
          R.id.tv_amount
        ).text == "0.0" || owner.findViewById<TextView>(R.id.tv_amount).text == "0.00" || owner.findViewById<TextView>(
          R.id.tv_amount
        ).text == "0."
      ) {
        // 输入金额必须大于0~
        ToastUtils.ToastMessage("输入金额必须大于0~")
        // Returning without finish keeps the screen open so the amount can be corrected.
        return
      }

      // Any text containing a minus sign is rejected, so a negative result from the calculator
      // cannot be saved.
      if (owner.findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
        // 输入金额必须大于0~
        ToastUtils.ToastMessage("输入金额必须大于0~")
        return
      }

      // Read once for the append branch. Each branch deals with a null result itself rather than
      // assuming a list.
      var sourceMonthList =
        BillStorage.getInstance().getList<CFLocalBillInfo>("billInfoList")

      // billOldDate must be non-null and at least seven characters long. Its first seven must
      // equal a stored month's date text for the bill to join that month.
      var oldDate = owner.billOldDate!!.substring(0, 7)

      // Only isAppend == 1 adds a new bill. Any other value edits the bill named by billId and
      // dailyBillId.
      if (owner.isAppend == 1) {

        if (sourceMonthList == null) sourceMonthList = arrayListOf()

        var jzHomeBillBean: CFHomeBillBean? = null
        // There is no break here, so every stored entry for this month receives the bill.
        // jzHomeBillBean ends up as the last match.
        for(billInfo in sourceMonthList){
          // The whole date text is compared, so oldDate and the stored dates must share one
          // format.
          if(billInfo.date == oldDate){
            jzHomeBillBean = billInfo.jzHomeBillBean

            owner.appendMonthBillDate(jzHomeBillBean!!)

          }
        }

        // No stored month matched, so a fresh CFHomeBillBean receives the bill first and is then
        // wrapped with oldDate and inserted.
        if(jzHomeBillBean == null){
          val localBillInfo = CFLocalBillInfo()
          localBillInfo.date = oldDate
          val cfHomeBillBean = CFHomeBillBean()

          owner.appendMonthBillDate(cfHomeBillBean)

          localBillInfo.jzHomeBillBean = cfHomeBillBean
          // The !! holds because a null list was replaced by an empty one above.
          if(sourceMonthList!!.size>0){
            var index = 0
            var isAdd = false
            // The new month goes before the first entry for which compareDate(oldDate, month) is
            // true. If there is none, it is appended, so the list keeps the order compareDate
            // defines.
            for(info in sourceMonthList){
              val monthInfo = info.date
              // Take stored months A, B and C, where compareDate(oldDate, A) is false and
              // compareDate(oldDate, B) is true. Then index stops at 1 and the new month lands
              // between A and B.
              if(owner.compareDate(oldDate,monthInfo)){
                isAdd = true
                break
              }
              index++
            }
            if(isAdd){
              sourceMonthList.add(index,localBillInfo)
            }else{
              sourceMonthList.add(localBillInfo)

            }
          }else{
            sourceMonthList.add(localBillInfo)
          }
        }

        // The whole list is written back even when only an existing month bean was changed in
        // place.
        BillStorage.getInstance().putList("billInfoList",sourceMonthList)

        // Adding ends here without setResult, unlike editing, which returns the bill to the
        // caller.
        owner.finish()
        return
      }

      // Editing needs a stored list. Without one, nothing is saved and the screen stays open.
      if (sourceMonthList != null) {

        // This is a second read of the same key. Every edit and the final write below use this
        // list, and sourceMonthList only decides whether editing runs.
        val billInfoList = BillStorage.getInstance().getList<CFLocalBillInfo>("billInfoList")

        // Set only when the bill's date changed and it was taken out of its old day, which
        // triggers the re-filing below.
        var isDeleted = false

        if (billInfoList != null) {
          var isEdit = false
          for (billInfo in billInfoList) {
            // Months are picked by chooseMonth, not by billOldDate: a month is searched when
            // chooseMonth begins with its date. A null chooseMonth becomes empty and then matches
            // only a month whose date is empty.
            if (owner.chooseMonth.orEmpty().startsWith(billInfo.date)) {
              // isEdit makes only the first bill with a matching id change. Later matches in other
              // days or months are skipped.
              if (!isEdit) {
                // The !! needs each searched month to have a day list, and each matching day below
                // to have a bill list. A null one throws NullPointerException.
                for (dailyBillDetail in billInfo.jzHomeBillBean.dailyBillDetailList!!) {
                  if (dailyBillDetail.id == owner.dailyBillId) {
                    if (!isEdit) {
                      for (singleBill in dailyBillDetail.userAccountBooks!!) {
                        val singleBillID = singleBill.id
                        if (singleBillID == owner.billId) {
                          if (!isEdit) {
                            // The date is unchanged, so the totals are adjusted in place. For
                            // example, a day income of 100 with an old amount of 30 and a new
                            // amount of 50 becomes 100 - 30 + 50 = 120, and the month total
                            // changes the same way.
                            if (owner.billDate!!
                                .startsWith(owner.billOldDate!!)
                            ) {
                              //时间没有改变
                              val amount =
                                BigDecimal(owner.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                              // The amount text above must parse as a BigDecimal, or
                              // NumberFormatException is thrown. Only the type name 收入 adjusts the
                              // income totals, and every other name, null included, adjusts the
                              // expense totals.
                              if (singleBill.billTypeName == "收入") {
                                // Totals and amounts are kept as decimal strings, so each is
                                // parsed, combined exactly and stored back as text.
                                val dayIA = BigDecimal(dailyBillDetail.incomeAmount).subtract(
                                  BigDecimal(
                                    singleBill.billAmount
                                  )
                                ).add(
                                  BigDecimal(
                                    amount
                                  )
                                ).toString()
                                dailyBillDetail.incomeAmount = dayIA
                                val monthIA =
                                  BigDecimal(billInfo.jzHomeBillBean.totalIncomeAmount).subtract(
                                    BigDecimal(
                                      singleBill.billAmount
                                    )
                                  ).add(BigDecimal(amount)).toString()
                                billInfo.jzHomeBillBean.totalIncomeAmount = monthIA
                              } else {
                                // Expense works the same way. A day expense of 80 holding a bill
                                // of 20 that is edited to 5 becomes 80 - 20 + 5 = 65.
                                val dayEA = BigDecimal(dailyBillDetail.expenditureAmount).subtract(
                                  BigDecimal(
                                    singleBill.billAmount
                                  )
                                ).add(
                                  BigDecimal(amount)
                                ).toString()
                                dailyBillDetail.expenditureAmount = dayEA
                                val monthEA =
                                  BigDecimal(billInfo.jzHomeBillBean.totalExpenditureAmount).subtract(
                                    BigDecimal(
                                      singleBill.billAmount
                                    )
                                  ).add(BigDecimal(amount)).toString()
                                billInfo.jzHomeBillBean.totalExpenditureAmount = monthEA
                              }
                              // The bill is overwritten only after its old amount was used in the
                              // totals above. Updating it first would subtract the new amount
                              // instead of the old one.
                              singleBill.billAmount =
                                BigDecimal(owner.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                              singleBill.billDate = owner.billOldDate!!
                              singleBill.billName = owner.billName.toString()
                              singleBill.billType = owner.billType
                              // Remarks are copied from the edit field at save time, so a cleared
                              // field stores an empty string.
                              singleBill.remarks =
                                owner.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                              isEdit = true
                            } else {
                              //时间改变了，删除原账单
                              if (singleBill.billTypeName == "收入") {
                                // A moved bill leaves its old totals entirely. An income day of
                                // 100 holding a bill of 30 drops to 70, and the month total drops
                                // by the same 30.
                                val dayIA = BigDecimal(dailyBillDetail.incomeAmount).subtract(
                                  BigDecimal(
                                    singleBill.billAmount
                                  )
                                ).toString()
                                dailyBillDetail.incomeAmount = dayIA
                                val monthIA =
                                  BigDecimal(billInfo.jzHomeBillBean.totalIncomeAmount).subtract(
                                    BigDecimal(
                                      singleBill.billAmount
                                    )
                                  ).toString()
                                billInfo.jzHomeBillBean.totalIncomeAmount = monthIA
                              } else {
                                val dayEA = BigDecimal(dailyBillDetail.expenditureAmount).subtract(
                                  BigDecimal(
                                    singleBill.billAmount
                                  )
                                ).toString()
                                dailyBillDetail.expenditureAmount = dayEA
                                val monthEA =
                                  BigDecimal(billInfo.jzHomeBillBean.totalExpenditureAmount).subtract(
                                    BigDecimal(
                                      singleBill.billAmount
                                    )
                                  ).toString()
                                billInfo.jzHomeBillBean.totalExpenditureAmount = monthEA
                              }
                              // The break at the end of this branch leaves this loop right after
                              // the removal, so the iterator over the list just changed is never
                              // advanced.
                              dailyBillDetail.userAccountBooks!!.remove(singleBill)
                              // An emptied day is removed here. An emptied month is removed later
                              // by the cleanup loop before saving.
                              if (dailyBillDetail.userAccountBooks!!.size == 0) {
                                billInfo.jzHomeBillBean.dailyBillDetailList!!.remove(dailyBillDetail)
                              }
                              isDeleted = true
                              isEdit = true
                            }
                            // Leaves the bill loop after the one matching bill, whether it was
                            // edited or removed.
                            break
                          }
                        }
                      }
                      // The day list may have lost an element, so iterating it further would
                      // throw.
                      if (isDeleted) break
                    }
                  }
                }
              }
            }
          }

          //插入新月份的账单
          if (isDeleted) {
            // The moved bill is re-filed under oldDate, the month of billOldDate. When only the
            // day changed, that can be the month it was just removed from.
            val newMonth = oldDate
            var jzHomeBillBean: CFHomeBillBean? = null
            for (billInfo in billInfoList) {
              if (billInfo.date == newMonth) {

                jzHomeBillBean = billInfo.jzHomeBillBean
                owner.appendMonthBillDate(jzHomeBillBean!!)
              }
            }

            // No stored month has that date, so one is created, filled through appendMonthBillDate
            // and placed in compareDate order, as in the append branch.
            if (jzHomeBillBean == null) {
              //新加的月拿不到传过来的数据
              jzHomeBillBean = CFHomeBillBean()
              val info = CFLocalBillInfo()
              info.date = newMonth
              owner.appendMonthBillDate(jzHomeBillBean)
              info.jzHomeBillBean = jzHomeBillBean
              //添加之前按照时间排序
              if (billInfoList.size > 0) {
                var index = 0
                var isAdd = false
                for (date in billInfoList) {
                  val date1 = date.date
                  if (owner.compareDate(newMonth, date1)) {
                    isAdd = true
                    break
                  }
                  index++
                }
                //在该位置插入成功
                if (isAdd) {
                  billInfoList.add(index, info)
                } else {
                  billInfoList.add(info)
                }
              } else {
                billInfoList.add(info)
              }
            }
          }
          // Only the first month with an empty day list is removed. Removing during a for-each and
          // then continuing would throw, so at most one empty month is dropped per save.
          for (bill in billInfoList) {
            //释放掉没有数据的月份
            if (bill.jzHomeBillBean.dailyBillDetailList == null
            ) {
              // A month with no day list at all is kept, and the scan continues.
              continue
            }
            if (bill.jzHomeBillBean.dailyBillDetailList!!.size <= 0
            ) {
              billInfoList.remove(bill)
              break //不能删除下一个
            }
          }

          // Written back on every edit run that gets this far, even when no bill matched billId.
          // In that case only the empty-month cleanup can have changed the list.
          BillStorage.getInstance().putList("billInfoList",billInfoList)

          // The edited bill is returned to the caller under "singleBillBean" with result code 100,
          // on the activity's own launch intent.
          val billBean = CFSingleBillBean()
          // Here the amount is a BigDecimal, while the stored bill above keeps it as a string.
          billBean.billAmount =
            BigDecimal(owner.findViewById<TextView>(R.id.tv_amount).text.toString())
          billBean.billDate = owner.billOldDate
          billBean.billName = owner.billName
          billBean.billType = owner.billType
          billBean.remarks =
            owner.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
          billBean.id = owner.billId

          ToastUtils.ToastMessage("修改成功")

          owner.intent.putExtra("singleBillBean", billBean)
          // dailyBillId is the owner's value, the day id under which the bill was searched.
          owner.intent.putExtra("dailyBillId", owner.dailyBillId)
          owner.setResult(100, owner.intent)
          owner.finish()
        }
      }
    }

  }
}
