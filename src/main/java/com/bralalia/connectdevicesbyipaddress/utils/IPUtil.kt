/*
 * Finds a non-loopback IPv4 address of the device, derives a port number from the last two dotted
 * segments of an address string, and formats the current time of day. The object holds no state,
 * so the functions can be called in any order.
 */
package com.bralalia.connectdevicesbyipaddress.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object IPUtil {

    /**
     * 获取当前设备的局域网IP地址
     */
    fun getLocalIpAddress(context: Context? = null): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in interfaces) {
                for (address in networkInterface.inetAddresses) {
                    // The first qualifying address in interface enumeration order is returned.
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        val ip = address.hostAddress
                        if (ip.isNotEmpty()) {
                            return ip
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return "192.168.1.100" // 默认IP地址
    }

    /**
     * 根据IP地址生成端口号
     * 使用IP的后两段来生成端口
     */
    fun generateDynamicPort(ip: String): Int {
        try {
            val parts = ip.split(".")
            // Missing or non-numeric segments fall back to 88, so "10.0" yields 50000 + 8800 + 88
            // = 58888.
            val thirdSegment = parts.getOrNull(2)?.toIntOrNull() ?: 88
            val fourthSegment = parts.getOrNull(3)?.toIntOrNull() ?: 88

            // 使用第三段和第四段的组合生成端口
            // 从50000开始，避免系统保留端口
            val port = 50000 + thirdSegment * 100 + fourthSegment

            // 确保端口在有效范围内（1024-65535）
            return if (port in 1024..65535) port else 58888
        } catch (e: Exception) {
            return 58888 // 默认端口
        }
    }

    /**
     * 获取当前时间戳（用于日志显示）
     */
    fun getTimestamp(): String {
        // HH is a 24-hour clock, and no date part is included.
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return dateFormat.format(Date())
    }
}
