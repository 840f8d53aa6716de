/*
 * Shows the user's city and its weather, with a hand-picked temperature as an alternative.
 * initData registers locationObserver and starts locating, asking for permission first when
 * neither location permission is granted. Each location result either requests weather for the
 * city or falls back once to the IP location. The weather LiveData then fills the city,
 * temperature and condition texts. The observer is removed in onDestroyView because it writes into
 * the fragment's view.
 */
package com.wd.box.nishang.ui.style

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wd.box.nishang.R
import com.wd.box.nishang.bean.weather.MojiDataBean
import com.wd.box.nishang.ui.base.MXBJBaseFragment
import com.wd.box.nishang.utils.ClickUtils
import com.wd.box.nishang.utils.YZLocationUtils
import com.wd.box.nishang.utils.isInternetAvailable
import com.wd.box.nishang.vm.WeatherViewModelYZ
import java.util.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搭配: locates (location SDK, then the IP city), shows the weather there, and lets the user pick a
 * temperature by hand.
 */
class StyleFragment : MXBJBaseFragment() {
    private val weatherVM: WeatherViewModelYZ by viewModel()
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Limits the IP fallback to one try per fragment instance. A later failed result shows the
     * failure text instead.
     */
    private var ipLocationTried = false

    // State 1: located, get its weather. State 0: the location SDK failed, try the IP city once.
    private val locationObserver = Observer { _, _ ->
        val city = YZLocationUtils.getInstance().city
        if (city.state == 1) {
            requireView().findViewById<TextView>(R.id.tv_style_city).text = city.city
            // Offline, the located city is still shown, but no weather is requested, so the
            // condition text keeps its layout value.
            if (isInternetAvailable()) {
                // The second map carries the city. A null city name is sent as an empty string.
                weatherVM.getWeatherInfo(mutableMapOf(), mutableMapOf("city" to city.city.orEmpty()))
            }
        } else if (!ipLocationTried) {
            ipLocationTried = true
            YZLocationUtils.getInstance().getIpLocation()
        } else {
            requireView().findViewById<TextView>(R.id.tv_style_city).text = "定位失败"
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_style
    }

    override fun initView() {
        ClickUtils.onClick(requireView().findViewById(R.id.tv_style_select_temperature)) {
            val dialog = SelectTemperatureDialog(requireActivity())
            dialog.setOnSelectButtonListener(object : SelectTemperatureDialog.OnSelectQuitListener {
                override fun cancel() {}

                // The wheel's last row is blank: it picks no temperature.
                override fun onSelected(data: String) {
                    if (data.isNotEmpty()) requireView().findViewById<TextView>(R.id.tv_style_temperature).text = data
                }
            })
            dialog.show()
            // The wheel starts on the dialog's default temperature, "0°".
            dialog.setSelection(1)
        }
    }

    override fun initData() {
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        weatherVM.weather.observe(viewLifecycleOwner) {
            if (it is MojiDataBean) {
                it.city?.name?.let { name -> requireView().findViewById<TextView>(R.id.tv_style_city).text = name }
                requireView().findViewById<TextView>(R.id.tv_style_temperature).text = "${it.condition?.temp}°"
                requireView().findViewById<TextView>(R.id.tv_style_condition).text = it.condition?.condition
            } else {
                // Any value that is not a MojiDataBean replaces only the condition text.
                requireView().findViewById<TextView>(R.id.tv_style_condition).text = "天气获取失败"
            }
        }
        // Registered before startLocation so that the first result reaches the observer.
        YZLocationUtils.getInstance().setObserver(locationObserver)
        // One granted permission, fine or coarse, is enough to start locating.
        if (locationPermissions.any { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            YZLocationUtils.getInstance().startLocation()
        } else {
            requestPermissions(locationPermissions, 3)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The request code is not checked, and any single grant starts locating. If both are
        // denied, nothing starts and no city or weather appears.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            YZLocationUtils.getInstance().startLocation()
        }
    }

    override fun onDestroyView() {
        YZLocationUtils.getInstance().deleteObserver(locationObserver)
        super.onDestroyView()
    }
}
