/*
 * update and getAllCountdown forward straight to CountdownDao.update and CountdownDao.loadAll,
 * with no caching, copying or filtering added.
 */
package com.box.common.lib.module.countdown.db

import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.wd.box.nishang.ui.countdown.dao.CountdownDao

/** The countdown store under the editor's name: the same store as CountdownDao. */
object CountdownRepo {
    fun update(bean: CountdownBean) = CountdownDao.update(bean)

    fun getAllCountdown(): List<CountdownBean> = CountdownDao.loadAll()
}
