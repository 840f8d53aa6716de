/*
 * Deletes either a whole day of bills or a single entry from the locally stored bill list, then
 * saves the list and asks the activity to reload. Invoking the object runs deleteBill, which takes
 * the day path when homeSection has a dailyBillDetail and otherwise deletes
 * homeSection.userAccountBook. Both paths read the list stored under "billInfoList" and search
 * only the month record whose date equals activity.chooseMonth. They subtract the removed amounts
 * from the stored totals using BigDecimal strings, write the whole list back, clear isLoadMore and
 * isRefresh, and call refreshLocalData.
 */
package com.wd.box.nishang.ui.account

import com.wd.box.nishang.ui.account.bean.CFHomeBillBean
import com.wd.box.nishang.ui.account.bean.CFLocalBillInfo
import java.math.BigDecimal
import com.wd.box.nishang.ui.account.bean.CFHomeSection
import lib.base.core.common.module.bill.storage.BillStorage

/**
 * As a () -> Unit, an instance can be passed wherever a no-argument callback is expected. It holds
 * the section to delete and the activity whose month selection and reload it uses.
 */
class BillDeleteCallback(
    val homeSection: CFHomeSection,
    val activity: CFAccountActivity
) :
    () -> Unit {
    override operator fun invoke() {
        this.deleteBill()
    }

    private fun deleteBill() {
        // The run branch below executes only when dailyBillDetail is null. This let block ends in
        // a statement, so it yields Unit and never null.
        homeSection.dailyBillDetail?.let {
            val cid = it.id
            // If nothing is stored under the key, the list is null and the method does nothing,
            // not even a refresh.
            val list: MutableList<CFLocalBillInfo>? = BillStorage.getInstance().readList("billInfoList")
            if (list != null) {
                var isComplete = false
                // 遍历账单数据找出对应日期的账单
                for (localBillInfo in list) {
                    // Only the bill whose date equals activity.chooseMonth is searched. Once a
                    // removal happens, isComplete makes every later bill be skipped.
                    if (activity.chooseMonth == localBillInfo.date && !isComplete) {
                        // The !! asserts throw NullPointerException if the matching month has no
                        // bill bean or no day list.
                        val localBill: CFHomeBillBean = localBillInfo.jzHomeBillBean!!
                        val dailyBillDetailList = localBill.dailyBillDetailList!!
                        var totalIncome = localBill.totalIncomeAmount
                        var totalExpenditure = localBill.totalExpenditureAmount
                        // 遍历找出对应账目
                        for (dailyBillDetail in dailyBillDetailList) {
                            if (dailyBillDetail.id == cid && !isComplete) {
                                val dailyIncome = dailyBillDetail.incomeAmount
                                val dailyExpenditure = dailyBillDetail.expenditureAmount
                                //该月总增加
                                totalIncome = BigDecimal(totalIncome).subtract(BigDecimal(dailyIncome)).toString()
                                localBill.totalIncomeAmount = totalIncome
                                //改月总花费
                                totalExpenditure =
                                    BigDecimal(totalExpenditure).subtract(BigDecimal(dailyExpenditure)).toString()
                                localBill.totalExpenditureAmount = totalExpenditure
                                //移除该账目
                                dailyBillDetailList.remove(dailyBillDetail)
                                isComplete = true
                                break
                            }
                        }
                    }
                }
                //更新本地缓存
                BillStorage.getInstance().writeList("billInfoList", list)
                //刷新数据
                activity.isLoadMore = false
                activity.isRefresh = false
                // The list is written back even when no matching month or day was found, and the
                // reload runs in that case too.
                activity.refreshLocalData()

            }

        } ?: run {
            //数据ID
            val cid = homeSection.userAccountBook!!.id
            //日账单ID
            val cdailyBillId = homeSection.userAccountBook!!.dailyBillId
            // 获取需要删除的账单金额
            val cbillAmount = homeSection.userAccountBook!!.billAmount
            // 获取账单的类型  【收入  支出】
            val cbillTypeName = homeSection.userAccountBook!!.billTypeName

            // Here the target is one entry: cid identifies the entry, cdailyBillId the day that
            // holds it, and cbillAmount is subtracted from the day and month totals of its type.
            val list: MutableList<CFLocalBillInfo>? = BillStorage.getInstance().readList("billInfoList")
            if (list != null) {
                var isComplete = false
                // 遍历账单数据找出对应日期的账单
                for (localBillInfo in list) {
                    if (activity.chooseMonth == localBillInfo.date && !isComplete) {
                        val localBill: CFHomeBillBean = localBillInfo.jzHomeBillBean!!
                        val dailyBillDetailList = localBill.dailyBillDetailList!!
                        // 遍历获取当月对应天数的账单
                        for (dailyBillDetail in dailyBillDetailList) {
                            if (dailyBillDetail.id == cdailyBillId && !isComplete) {
                                val userAccountBooks = dailyBillDetail.userAccountBooks!!
                                // 遍历找出对应账目
                                for (userAccountBook in userAccountBooks) {
                                    // Only the type name "收入" counts as income, and any other
                                    // value is treated as expenditure. For example, removing a
                                    // 30.00 expenditure from a day at 80.00 and a month at 900.00
                                    // leaves 50.00 and 870.00.
                                    if (userAccountBook.id == cid && !isComplete) {
                                        // 判断账单类型
                                        if (cbillTypeName == "收入") {
                                            //日总增加减少
                                            val incomeAmount =
                                                BigDecimal(dailyBillDetail.incomeAmount).subtract(BigDecimal(cbillAmount))
                                            dailyBillDetail.incomeAmount = incomeAmount.toString()
                                            //该月总增加减少
                                            val incomeAmount2 =
                                                BigDecimal(localBill.totalIncomeAmount).subtract(BigDecimal(cbillAmount))
                                            localBill.totalIncomeAmount = incomeAmount2.toString()
                                        } else {
                                            //日总花费减少
                                            val expenditureAmount =
                                                BigDecimal(dailyBillDetail.expenditureAmount).subtract(BigDecimal(cbillAmount))
                                            dailyBillDetail.expenditureAmount = expenditureAmount.toString()
                                            //该月总花费
                                            val expenditureAmount2 =
                                                BigDecimal(localBill.totalExpenditureAmount).subtract(BigDecimal(cbillAmount))
                                            localBill.totalExpenditureAmount = expenditureAmount2.toString()
                                        }
                                        //移除本条数据
                                        userAccountBooks.remove(userAccountBook)
                                        // The flag stops any later day or month from matching, so
                                        // at most one entry is removed.
                                        isComplete = true
                                        break
                                    }
                                }
                                //是否移除账目列表
                                if (userAccountBooks.size == 0) {
                                    // When the day has no entries left, the day itself is dropped,
                                    // and break again stops iteration over the changed list. This
                                    // size check also runs for a matching day in which no entry
                                    // with cid was found.
                                    dailyBillDetailList.remove(dailyBillDetail)
                                    break
                                }
                            }
                        }
                    }
                }
                //更新本地缓存
                BillStorage.getInstance().writeList("billInfoList", list)
                //刷新数据
                activity.isLoadMore = false
                activity.isRefresh = false
                activity.refreshLocalData()
            }

        }

    }

}
