/*
 * ViewModel base exposing a showLoading LiveData that screens can observe for a loading state.
 */
package cn.com.dorlatec.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    var showLoading: MutableLiveData<Boolean> = MutableLiveData();

}
