/*
 * Finds the telescope to open. If a device is already saved, a worker thread logs in to the first
 * one and opens its preview. If none is saved, the joined Wi-Fi SSID is read as the serial, and
 * run() polls the SDK device search once a second. The SDK callback invoke() matches the reported
 * serial and posts a message, and the handler callback stops the search and opens the next screen.
 * An SSID can only be read after the location permission has been granted.
 */
package com.mm.android.base.telescope

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.widget.TextView

import com.common.data.device.channel.ChannelHelper

import com.company.NetSDK.CB_fSearchDevicesCB
import com.company.NetSDK.DEVICE_NET_INFO_EX
import com.company.NetSDK.INetSDK
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.cloud.db.DeviceManager
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.dmss.AppDefine
import com.mm.android.mobilecommon.login.LoginModule
import com.mm.android.mobilecommon.utils.StringHelper
import com.mm.android.telescope.R

import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback

import org.jetbrains.anko.onClick

class WifiSelectActivity : BaseActivity(), Runnable, CB_fSearchDevicesCB {

    /**
     * Gates readConnectedSsid. While false, startDeviceSearch stores nothing, so a later grant in
     * onGuarantee can still start the search.
     */
    private var locationGranted = false
    private var deviceFound = false
    private var resultHandled = false
    /**
     * Zero means no SDK search is open. stopDeviceSearch and run check it before calling
     * StopSearchDevices.
     */
    private var searchHandle = 0L
    private var searchRound = 0
    private var serialNo: String? = null
    private var deviceIp: String? = null
    /**
     * run reposts itself every 1000 ms and gives up when the round counter reaches this value.
     * With 60, that is about 60 seconds.
     */
    private val maxSearchRounds = 60

    val msgDeviceFound = 1
    val msgNoDevice = 2
    val msgDeviceNotInit = 3

    /**
     * Every message first stops the search and hides the dialog, so whichever result arrives first
     * ends the polling loop.
     */
    private val handler = Handler(Handler.Callback { msg ->
        stopDeviceSearch()
        hindProgressDialog()
        when (msg.what) {
            msgDeviceFound -> {
                // This is the SDK struct that invoke passed as obj.
                val info = msg.obj as DEVICE_NET_INFO_EX
                startActivity(Intent(this, DeviceInitActivity::class.java)
                        .putExtra("devicNetInfo", info)
                        .putExtra("sn", serialNo))
                finish()
            }
            msgNoDevice -> showToast(R.string.online_search_no_device)
            // The device answered but is not initialised, so it goes to login with the IP it
            // reported.
            msgDeviceNotInit -> {
                showToast(R.string.device_init_not_init)
                startActivity(Intent(this, DeviceLoginActivity::class.java)
                        .putExtra("ip", deviceIp)
                        .putExtra("sn", serialNo))
                finish()
            }
        }
        return@Callback true
    })

    /**
     * 读取当前连接的 WiFi 名称（SSID），作为设备序列号使用
     */
    private fun readConnectedSsid(): String? {
        // Returning null here leaves serialNo unset, and startDeviceSearch is a no-op until
        // permission arrives.
        if (!locationGranted) return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // On API 27 and up, the location switch must be on as well as the permission, or the
            // SSID is not read.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 没有打开位置开关
                showToast(R.string.add_device_gps_tips)
                return null
            }
        }

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
        if (wifiNetworkInfo.state != NetworkInfo.State.CONNECTED) {
            // 还没有连接
            return null
        }

        val wifimanager = applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

        val wifiInfo = wifimanager.connectionInfo
        if (wifiInfo == null) {
            // 信息为空,未连接好
            return null
        }

        // SERIALNO
        val wifiSSID = wifiInfo.ssid
        // Shows the SSID as a side effect, so onResume refreshes the field after returning from
        // Wi-Fi settings. The platform quotes the name; the serial is the name without them.
        findViewById<TextView>(com.mm.android.direct.gdmssphone.R.id.wifi_edit)?.text = wifiSSID
        // For example, "ABC123" with its quotes becomes ABC123.
        return wifiSSID.trim('"')
    }

    private fun stopDeviceSearch() {
        handler.removeCallbacks(this)
        // Resetting the handle makes repeat calls harmless, since onDestroy and the handler
        // callback can both reach here.
        if (searchHandle != 0L) {
            INetSDK.StopSearchDevices(searchHandle)
            searchHandle = 0L
        }
    }

    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (!HiPermission.checkPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 没有定位权限,申请权限
                var app_name = ""
                try {
                    val info = applicationContext.packageManager.getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
                    // The tip's format placeholder is filled from the manifest meta-data key
                    // app_name.
                    app_name = "${info.metaData.getString("app_name")}"
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                val tip = String.format(getString(R.string.permission_gps_tips), app_name)
                CommonAlertDialog.Builder(this)
                        .setMessage(tip)
                        .setPositiveButton(R.string.smartconfig_next) { dlg, which ->
                            HiPermission.create(baseContext).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionCallback {
                                override fun onClose() {
                                }

                                override fun onFinish() {
                                }

                                override fun onDeny(permission: String, position: Int) {
                                    locationGranted = false
                                }

                                override fun onGuarantee(permission: String, position: Int) {
                                    locationGranted = true
                                    // Same condition as onCreate: the search starts only when no
                                    // device is saved. It relies on the SSID now being readable.
                                    if (DeviceManager.instance().getAllDevice(0).isEmpty()) startDeviceSearch()
                                }
                            })
                        }
                        .show()
            } else {
                locationGranted = true
            }
        } else {
            locationGranted = true
        }
    }

    private fun initView() {
        // 连接当前WIFI
        findViewById<TextView>(com.mm.android.direct.gdmssphone.R.id.wifi_connect)?.onClick {
            // Manual path: no search is run, and the SSID goes straight to login at a fixed
            // address.
            serialNo = readConnectedSsid()
            if (serialNo == null) {
                showToast(R.string.check_wifi_fail)
            } else {
                startActivity(Intent(this, DeviceLoginActivity::class.java)
                        .putExtra("ip", "192.168.1.1")
                        .putExtra("sn", serialNo))
                finish()
            }
        }

        // 切换WIFI
        findViewById<TextView>(com.mm.android.direct.gdmssphone.R.id.wifi_change)?.onClick {
            // On return, onResume refreshes the shown SSID.
            startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 1001)
        }
    }

    override fun invoke(device: DEVICE_NET_INFO_EX?) {
        // After each restart in run, the same device can be reported again. The flag keeps only
        // the first match.
        if (resultHandled) return
        val sn = StringHelper.byteArray2String(device!!.szSerialNo)
        // The reported serial is upper-cased before comparing. serialNo keeps the case of the SSID
        // as read.
        if (serialNo == sn.toUpperCase()) {
            resultHandled = true
            deviceIp = StringHelper.byteArray2String(device.szIP)
            val byteArray = StringHelper.getByteArray(device.byInitStatus)
            // Only the last byte of the init status is checked. Any value other than 1 is sent as
            // msgDeviceNotInit.
            if (byteArray[byteArray.size - 1].toInt() != 1) {
                val msg = handler.obtainMessage(msgDeviceNotInit, byteArray[byteArray.size - 1])
                handler.sendMessage(msg)
                return
            }
            // Setting deviceFound stops run from rescheduling before the handler removes its
            // callbacks.
            deviceFound = true
            handler.obtainMessage(msgDeviceFound, device).sendToTarget()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wifi_select_layout)
        initView()
        requestLocationPermission()

        val allDevice = DeviceManager.instance().getAllDevice(0)
        // With a saved device, this screen skips the search and jumps to the preview of the first
        // device.
        if (allDevice.size > 0) {
            showProgressDialog(R.string.common_msg_wait, false)
            Thread(Runnable {
                val info = LoginModule.instance().getLoginHandle(allDevice[0])
                // A zero handle means login failed. The dialog is hidden, but no search is
                // started.
                if (info.handle == 0L) {
                    hindProgressDialog()
                } else {
                    val channelHelper = ChannelHelper()
                    val gIds = channelHelper.getChannelIds(allDevice[0].id)
                    val bundle = Bundle()
                    // With zero or one channel, the preview uses a single window.
                    if (gIds.size <= 1) {
                        bundle.putBoolean("play_with_single_window", true)
                    }
                    bundle.putIntegerArrayList("gIds", gIds)
                    bundle.putBoolean("play_show_settings", false)
                    bundle.putBoolean("play_show_none", true)
                    startActivity(Intent(baseContext, DeviceHomeActivity::class.java).run {
                        putExtra("play_param", bundle)
                        putExtra("play_type", AppDefine.PlayType.preview.ordinal)
                    })
                    finish()
                    hindProgressDialog()
                }
            }).start()
        } else {
            startDeviceSearch()
        }
    }

    /**
     * Searches for the telescope whose serial is the joined SSID, once the SSID can be read (at the
     * start, or when location is allowed) and only while none was started. Callers check that no
     * device is saved.
     */
    private fun startDeviceSearch() {
        // Once a serial is set, this returns early, which also covers a serial set by the connect
        // button. So only one search loop is ever started.
        if (serialNo != null) return
        serialNo = readConnectedSsid()
        if (serialNo != null) handler.post(this)
    }

    override fun onResume() {
        super.onResume()
        // Called for its side effect of updating wifi_edit; the returned serial is discarded.
        readConnectedSsid()
    }

    override fun onDestroy() {
        // Stopping first removes the queued run and closes the SDK search, so nothing reposts
        // after destruction.
        stopDeviceSearch()
        super.onDestroy()
    }

    override fun run() {
        if (deviceFound) return
        // The SDK search is reopened on rounds 0, 3, 6 and so on, about every three seconds,
        // closing the previous handle first.
        if (searchRound % 3 == 0) {
            if (searchHandle.toInt() != 0) {
                INetSDK.StopSearchDevices(searchHandle)
                searchHandle = 0L
            }
            searchHandle = INetSDK.StartSearchDevices(this)
        }
        // Round 0 runs at once, and rounds 1 to 59 each follow one second apart. Round 60 posts
        // msgNoDevice instead of rescheduling.
        if (searchRound == maxSearchRounds) {
            handler.obtainMessage(msgNoDevice).sendToTarget()
        } else {
            searchRound++
            handler.postDelayed(this, 1000)
        }
    }
}
