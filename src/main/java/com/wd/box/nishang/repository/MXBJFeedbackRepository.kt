/*
 * Sends a feedback bean through the remote data source and hands its result back to the caller.
 */
package com.wd.box.nishang.repository

import com.wd.box.nishang.bean.MXBJFeedbackBean
import com.wd.box.nishang.bean.base.MXBJResultData
import com.wd.box.nishang.repository.datasource.MXBJRemoteDataSource

class MXBJFeedbackRepository(private val remoteDataSource: MXBJRemoteDataSource){
    suspend fun feedback(bean: MXBJFeedbackBean): MXBJResultData<String> {
        val result = remoteDataSource.feedback(bean)
        // Both branches return the same object, so Success and every other result pass through
        // unchanged.
        return when (result) {
            is MXBJResultData.Success -> {
                result
            }
            else -> {
                result
            }
        }
    }
}
