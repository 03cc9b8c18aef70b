package com.zalranex.luyenthigplx.ui.settings.certificate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.vo.Certificate
import com.zalranex.luyenthigplx.vo.Event

class CertificateViewModel(private val dataProvider: DatabaseProvider) : ViewModel() {

    /**
     * The list is loaded once, when the ViewModel is built, and is not refreshed later.
     */
    val licenseData: LiveData<Event<ArrayList<Certificate>>> = getLicenses()

    private fun getLicenses(): LiveData<Event<ArrayList<Certificate>>> {
        val liveData = MutableLiveData<Event<ArrayList<Certificate>>>()
        // listLicenses runs on the calling thread, and setting value needs that to be the main
        // thread.
        val data = dataProvider.listLicenses
        liveData.value = Event(data)
        return liveData
    }
}
