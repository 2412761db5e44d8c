/*
 * Screen that helps a passenger reach in-flight Wi-Fi. Tapping the connect button may ask once for
 * location permission, then checks connectivity and permission and opens one of four guide URLs in
 * an external viewer. Routing runs from onConnect to checkConnectedNetwork to fetchSsid, which
 * reads the current SSID from WifiManager on older releases or from a one-shot network callback on
 * Android 12 and later. Callback results are posted to a main-thread handler, so the chosen guide
 * is launched on the UI thread. A shared-preferences flag records whether the permission prompt
 * has been offered, and the settings button opens the app's system details page.
 */
package jp.co.lanvelor.android.tabidachi.wifi

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import analytics.Analytics
import databinding.WifiInfoBinding

open class WifiInfoActivity : AppCompatActivity() {
  private lateinit var toolBar: Toolbar
  private lateinit var analytics: Analytics
  private lateinit var binding: WifiInfoBinding
  private lateinit var sharedPreferences: SharedPreferences
  /**
   * Bound to the main looper so results produced on the network-callback thread are delivered on
   * the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Taken from the application component in onCreate, and must be set before any button handler
   * runs.
   */
  lateinit var connectivityInfo: ConnectivityInfo
  lateinit var inflightWifiConnectButton: Button
  lateinit var inflightWifiSettingButton: Button

  private fun showUnableToConnectDialog() {
    AlertDialog.Builder(this)
        .setMessage(R.string.unable_to_connect_to_inflight_wifi)
        .setPositiveButton("OK") { _, _ -> }
        .create()
        .show()
  }

  /**
   * The flag defaults to true, so the permission prompt is offered only on the first tap. It is
   * cleared before asking, so a denial is never asked again. Later taps, or a first tap with
   * permission already granted, go straight to checkConnectedNetwork.
   */
  private fun onConnect() {
    analytics.trackEvent(R.string.analytics_inflight_wifi_domestic_connect)

    if (sharedPreferences.getBoolean(DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME, true)) {
      sharedPreferences.edit()
          .putBoolean(DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME, false).apply()
      if (!hasLocationPermission()) {
        ActivityCompat.requestPermissions(
            this, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
            101
        )
        // Routing resumes from onRequestPermissionsResult once the user answers the prompt.
        return
      }
    }

    checkConnectedNetwork()
  }

  private fun openAppSettings() {
    analytics.trackEvent(R.string.analytics_inflight_wifi_open_settings)

    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package: scheme URI tells Settings which app's details page to show.
    intent.data = Uri.parse("package:" + packageName)
    startActivity(intent)
  }

  private fun bind() {
    toolBar = binding.includeToolbar.toolbar
    inflightWifiConnectButton = binding.inflightWifiConnectButton
    inflightWifiSettingButton = binding.settingButton

    inflightWifiConnectButton.setOnClickListener { onConnect() }
    inflightWifiSettingButton.setOnClickListener { openAppSettings() }
  }

  /**
   * Order matters: with no connection a dialog is shown; without fine-location permission the SSID
   * cannot be read, so the no-permission guide opens; only after both checks pass is the SSID
   * fetched.
   */
  fun checkConnectedNetwork() {
    if (!connectivityInfo.isConnected()) {
      showUnableToConnectDialog()
    } else if (!hasLocationPermission()) {
      openWithoutPermissionGuide()
    } else {
      // The connected SSID decides which in-flight guide is opened
      fetchSsid { ssid ->
        if (ssid == "\"ANA WiFi Service\"") {
          openInternationalWifiGuide()
        } else if (ssid == "\"ANA-WiFi-Service\"") {
          openNewPortalGuide()
        } else {
          openGroundContentGuide()
        }
      }
    }
  }

  /**
   * Delivers the SSID, or an empty string when none can be read, through onResult. On Android 12
   * and later this call returns before onResult runs, because the result is posted to the main
   * thread later.
   */
  fun fetchSsid(onResult: (String) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val connectivityManager =
        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      fetchSsidFromNetwork(connectivityManager) { ssid -> onResult(ssid) }
    } else {
      val wifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val connectionInfo = wifiManager.connectionInfo
      // A networkId of -1 means the device is not associated with any Wi-Fi network.
      if (connectionInfo == null || connectionInfo.networkId == -1) {
        onResult("")
      } else {
        onResult(connectionInfo.ssid ?: "")
      }
    }
  }

  fun fetchSsidFromNetwork(manager: ConnectivityManager, onResult: (String) -> Unit) {
    // FLAG_INCLUDE_LOCATION_INFO asks the system not to redact the SSID in the WifiInfo it
    // reports.
    class SsidNetworkCallback :
      ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

      override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
      ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // For a network whose transport info is not a WifiInfo, the safe cast yields null, which
        // gives an empty result.
        val transportInfo = networkCapabilities.transportInfo as? WifiInfo
        if (transportInfo != null) {
          handler.post { onResult(transportInfo.ssid ?: "") }
        } else {
          handler.post { onResult("") }
        }
        // Unregistering after the first capabilities report turns this into a one-shot lookup
        // instead of a lasting listener.
        manager.unregisterNetworkCallback(this)
      }
    }

    val request = NetworkRequest.Builder().addTransportType(
        NetworkCapabilities.TRANSPORT_WIFI
    ).build()
    // Scans every current network for Wi-Fi transport. A network whose capabilities are null
    // counts as not Wi-Fi.
    val hasWifiNetwork = manager.allNetworks.any {
      manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
    if (!hasWifiNetwork) {
      // No Wi-Fi network is present, so the callback would never fire.
      handler.post { onResult("") }
      return
    }
    val callback = SsidNetworkCallback()
    try {
      manager.registerNetworkCallback(request, callback)
    } catch (e: SecurityException) {
      handler.post { onResult("") }
      try {
        manager.unregisterNetworkCallback(callback)
      } catch (e: IllegalArgumentException) {
        // The callback was never registered.
      }
    }
  }

  /**
   * Only fine location is checked, though onConnect requests both fine and coarse location.
   */
  fun hasLocationPermission(): Boolean {
    return (ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    )
        == PackageManager.PERMISSION_GRANTED)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Routing resumes whatever the grant result or request code. checkConnectedNetwork checks the
    // permission again itself, so a denial leads to the no-permission guide.
    checkConnectedNetwork()
  }

  fun openNewPortalGuide() {
    val url = getString(R.string.WEBVIEW_INFLIGHT_WIFI_NEW_PORTAL_GUIDE_URL)
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  fun openGroundContentGuide() {
    val url = getString(R.string.WEBVIEW_INFLIGHT_WIFI_GROUND_CONTENT_URL)
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  fun openInternationalWifiGuide() {
    // Only the international guide records an extra analytics event when it opens.
    analytics.trackEvent(R.string.analytics_inflight_wifi_domestic_connect_int_aircraft)
    val url = getString(R.string.INFLIGHT_INTERNATIONAL_WIFI_URL)
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  fun openWithoutPermissionGuide() {
    val url = getString(R.string.WEBVIEW_INFLIGHT_WIFI_WITHOUT_PERMISSION_URL)
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTitle(R.string.domestic_inflight_wifi)

    // The view binding must be inflated before bind() reads its views.
    binding = WifiInfoBinding.inflate(layoutInflater)
    setContentView(binding.root)

    bind()

    val appComponent = ANAApplication.getComponent(this)
    connectivityInfo = appComponent.connectivityInfo
    analytics = appComponent.analytics
    sharedPreferences = SharedPreferencesProvider.provide(this)
    toolBar.setNavigationIcon(R.drawable.ic_base_back_for_light_bg)
    // The toolbar becomes the action bar, so taps on its navigation icon arrive as
    // android.R.id.home in onOptionsItemSelected.
    setSupportActionBar(toolBar)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The back arrow simply closes this screen.
      finish()
      return true
    } else {
      return super.onOptionsItemSelected(item)
    }
  }
  
  companion object {
    /**
     * Preference key whose stored value stays true until the permission prompt has been offered
     * once.
     */
    private const val DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME =
        "DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME"
  }
}
