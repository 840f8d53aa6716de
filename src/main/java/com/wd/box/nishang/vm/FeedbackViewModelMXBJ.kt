/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the returned
 * string to observers only when the call succeeds.
 */
package com.wd.box.nishang.vm

import androidx.lifecycle.MutableLiveData
import com.wd.box.nishang.bean.MXBJFeedbackBean
import com.wd.box.nishang.bean.base.MXBJResultData
import com.wd.box.nishang.repository.MXBJFeedbackRepository
import com.wd.box.nishang.vm.base.MXBJBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModelMXBJ(
    private val feedbackRepository: MXBJFeedbackRepository
) : MXBJBaseViewModel() {

    /**
     * Any non-Success result leaves the previous value unchanged, so observers only see successful
     * responses.
     */
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: MXBJFeedbackBean) = launchSafely {
        // The repository call runs on the IO dispatcher, and the coroutine resumes with its result
        // once it finishes.
        when (val result = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }) {
            is MXBJResultData.Success -> {
                feedback.value = result.data
            }

            else -> {}
        }
    }
}
