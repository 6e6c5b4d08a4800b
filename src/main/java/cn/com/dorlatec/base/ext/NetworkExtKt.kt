/*
 * Runs a suspend request in the ViewModel's scope and routes the outcome. A response whose
 * isSuccess holds passes its data to successBlock. A failed response becomes a DorlatecException
 * carrying its code and msg. A thrown error goes to errorBlock as it is. With withLoading,
 * showLoading is set to true before the call and to false afterwards.
 */
package cn.com.dorlatec.base.ext

import androidx.lifecycle.viewModelScope

import cn.com.dorlatec.base.base.BaseResponse
import cn.com.dorlatec.base.base.BaseViewModel
import cn.com.dorlatec.base.exception.DorlatecException

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun <T : Any> BaseViewModel.request(
    requestBlock: suspend () -> BaseResponse<T>,
    successBlock: (T) -> Unit,
    errorBlock: ((Throwable) -> Unit)? = null,
    withLoading: Boolean = false
) {
    viewModelScope.launch {
        val result = runCatching {
            if (withLoading)
                // postValue rather than setValue, so the flag can be posted from any thread.
                showLoading.postValue(true)
            requestBlock()
        }
        result.onSuccess {
            if (withLoading)
                showLoading.postValue(false)
            // errorBlock may be null, in which case a failed response is dropped without notice.
            if (it.isSuccess) successBlock(it.data) else errorBlock?.invoke(
                DorlatecException(
                    it.code.toInt(),
                    it.msg
                )
            )
        }.onFailure { throwable ->
            LogUtils.e(throwable)
            // runCatching also catches cancellation, so a cancelled scope returns here without
            // clearing loading or calling errorBlock.
            if (!isActive) return@launch
            if (withLoading)
                showLoading.postValue(false)
            errorBlock?.invoke(throwable)
        }
    }
}
